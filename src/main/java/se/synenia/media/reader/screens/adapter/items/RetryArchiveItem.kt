package se.synenia.media.reader.screens.adapter.items

/** The full-width row shown when a page failed to load: the error, retry, and the downloads. */
data class RetryArchiveItem(val error: Throwable, val textColor: Int) : PublicationPreviewAdapterItem {
    override val id: Long
        get() = -3L

    override val viewType: Int
        get() = PublicationPreviewAdapterItem.TYPE_RETRY
}
