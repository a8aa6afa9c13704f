package se.synenia.media.reader.screens.adapter.items

import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.Media
import se.synenia.prenly.domain.model.archive.ReplicaPageBox

/**
 * An issue in the grid: opens, downloads, shows its download progress (null when not downloading).
 * A search hit also names its replica page (-1 when none) and the boxes that matched there.
 */
data class PublicationPreviewBrowsableItem(
    override val issueIdentifier: IssueIdentifier,
    val name: String?,
    val thumbnail: Media?,
    val isDownloaded: Boolean,
    val downloadProgress: Int?,
    val isOpening: Boolean,
    val spreadId: Int = -1,
    val pageNumber: Int = -1,
    val searchBoxes: List<ReplicaPageBox> = emptyList(),
) : PublicationPreviewAdapterItem, RemovableItem {
    override val id: Long
        get() = (issueIdentifier.hashCode().toLong() shl 32) + pageNumber

    override val viewType: Int
        get() = if (pageNumber >= 0) PublicationPreviewAdapterItem.TYPE_SEARCH_HIT else PublicationPreviewAdapterItem.TYPE_ISSUE
}
