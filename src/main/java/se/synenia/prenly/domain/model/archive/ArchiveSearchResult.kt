package se.synenia.prenly.domain.model.archive

import se.synenia.prenly.domain.model.IssueInfo

/**
 * One page of archive search hits; totalEntries counts the hits of the whole search.
 */
data class ArchiveSearchResult(
    val totalEntries: Int,
    val items: List<Item>,
) {
    /**
     * A hit on one replica page, with the boxes that matched there.
     */
    data class Item(
        val issue: IssueInfo,
        val spreadId: Int,
        val pageNumber: Int,
        val boxes: List<ReplicaPageBox>,
    )
}
