package se.synenia.media.reader.screens.adapter.items

/**
 * A full-width header row; requestId ties it to the request whose results it heads, and a hits
 * header is marked as a heading for screen readers.
 */
data class HeaderArchiveItem @JvmOverloads constructor(
    val title: String,
    override val id: Long,
    val requestId: Long = 0,
    val isHitsHeader: Boolean = false,
    val role: HeaderRole = HeaderRole.Header,
) : PublicationPreviewAdapterItem {
    override val viewType: Int
        get() = PublicationPreviewAdapterItem.TYPE_HEADER
}
