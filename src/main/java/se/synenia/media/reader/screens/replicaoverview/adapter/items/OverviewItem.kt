package se.synenia.media.reader.screens.replicaoverview.adapter.items

/** An entry of the replica overview list. */
interface OverviewItem {
    val isSelected: Boolean
    val bookmark: Bookmark?
}
