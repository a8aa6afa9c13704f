package se.synenia.media.reader.screens.archive.datasource.items

import se.synenia.prenly.domain.model.IssueInfo
import se.synenia.prenly.domain.model.archive.ArchiveSearchResult

/** One item of an archive data source: an issue of the list, or a search hit. */
sealed class SearchSourceItem {
    data class IssueItem(val issue: IssueInfo) : SearchSourceItem()

    data class SearchHitItem(val hit: ArchiveSearchResult.Item) : SearchSourceItem()
}
