package se.synenia.media.reader.screens.adapter.items

/** The full-width row shown while the next page loads. */
class LoadingArchiveItem : PublicationPreviewAdapterItem {
    override val id: Long
        get() = -2L

    override val viewType: Int
        get() = PublicationPreviewAdapterItem.TYPE_LOADING

    override fun equals(other: Any?) = other is LoadingArchiveItem

    override fun hashCode() = id.hashCode()
}
