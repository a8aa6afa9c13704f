/*
 * Immutable snapshot of the downloads list: the preview items to show and whether downloads exist.
 */
package se.synenia.media.reader.screens.mycontent.downloaded

import se.synenia.media.reader.screens.adapter.items.PublicationPreviewAdapterItem

data class DownloadedState(
    val showDownloads: Boolean,
    val items: List<PublicationPreviewAdapterItem>
)
