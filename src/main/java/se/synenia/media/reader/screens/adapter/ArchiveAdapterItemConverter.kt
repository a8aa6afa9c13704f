/*
 * Builds the grid's preview items from archive data source items and downloaded issues. It adds
 * each issue's offline state, download percent and whether it is being opened. Both public methods
 * go through one private builder. Search hits are then copied with their spread, page and matched
 * boxes, which make them search-hit rows with ids of their own.
 */
package se.synenia.media.reader.screens.adapter

import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewAdapterItem
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceItem
import se.synenia.media.reader.service.issuedownloadservice.OpeningIssue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo

/** Turns issues and search hits into preview items with their download and opening state. */
class ArchiveAdapterItemConverter {
    /**
     * Issue items map directly. A hit is mapped from its issue and then copied with its page
     * position, so two hits of one issue on different pages keep distinct ids.
     */
    fun sourceToAdapterItem(
        item: SearchSourceItem,
        opening: Set<OpeningIssue>,
        downloads: Map<IssueIdentifier, PrenlyIssueManager.DownloadProgress>,
    ): PublicationPreviewAdapterItem = when (item) {
        is SearchSourceItem.IssueItem -> previewItem(item.issue, opening, downloads)
        is SearchSourceItem.SearchHitItem -> previewItem(item.hit.issue, opening, downloads)
            .copy(spreadId = item.hit.spreadId, pageNumber = item.hit.pageNumber, searchBoxes = item.hit.boxes)
    }

    /** A downloaded issue's item; null when the issue is no longer available offline. */
    fun issueInfoToAdapterItem(
        issueInfo: IssueInfo,
        opening: Set<OpeningIssue>,
        downloads: Map<IssueIdentifier, PrenlyIssueManager.DownloadProgress>,
    ): PublicationPreviewAdapterItem? = if (issueInfo.isAvailableOffline) previewItem(issueInfo, opening, downloads) else null

    /**
     * isDownloaded is also true when IssueInfoCache records the issue as offline. downloadProgress
     * is null when the issue has no entry in downloads, and otherwise a whole percent: 50 of 200
     * gives 25, and a max of 0 gives 0.
     */
    private fun previewItem(
        issueInfo: IssueInfo,
        opening: Set<OpeningIssue>,
        downloads: Map<IssueIdentifier, PrenlyIssueManager.DownloadProgress>,
    ) = PublicationPreviewBrowsableItem(
        issueInfo.identifier,
        issueInfo.name,
        issueInfo.thumbnail,
        isDownloaded = issueInfo.isAvailableOffline || IssueInfoCache.get(issueInfo.identifier)?.isAvailableOffline == true,
        downloadProgress = downloads[issueInfo.identifier]?.let { if (it.max > 0) (it.progress * 100 / it.max).toInt() else 0 },
        isOpening = opening.any { it.issueIdentifier == issueInfo.identifier },
    )
}
