/*
 * Models the replica reader screen as either still loading or loaded, where the loaded state
 * answers navigation, labeling and sharing questions from the issue data plus one stored adapter
 * position per screen mode. Most queries find the current item by indexing that mode's item list
 * with the stored position, so the position must lie inside that list or those calls throw.
 * Positions for a given item are found by adding up the interstitial-including item counts of
 * every issue before it in allIssueIds order, then adding the item's index inside its own issue.
 * The requested article id and the search boxes stay private and are exposed only after filtering.
 */
package se.synenia.media.reader.replica.screens.state

import android.content.res.Resources
import se.synenia.media.reader.base.R
import se.synenia.media.reader.replica.ReplicaSearchBoxes
import se.synenia.media.reader.replica.screens.InterstitialItem
import se.synenia.media.reader.replica.screens.ReplicaAttachmentItem
import se.synenia.media.reader.replica.screens.ReplicaItem
import se.synenia.media.reader.replica.screens.ReplicaPageItem
import se.synenia.media.reader.replica.screens.ReplicaSpreadItem
import se.synenia.media.reader.utils.IssueUtil
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.ReadingMode

/**
 * Two states, so a when over this type needs only a Loading branch and a Loaded branch.
 */
sealed interface ReplicaScreenState {

    data object Loading : ReplicaScreenState

    /**
     * A mode with no entry in positionData falls back to a default ReplicaScreenPositionData, so
     * lookups for a mode never miss.
     */
    data class Loaded(
        val data: ReplicaScreenData,
        private val positionData: Map<ReplicaScreenMode, ReplicaScreenPositionData> = mapOf(),
        private val articleId: Int? = null, // Requested article id
        private val searchBoxes: ReplicaSearchBoxes? = null, // Search boxes to draw
        val forcePageChangedAnalytics: Boolean = false, // Force analytics event for new page
        val appSharingEnabled: Boolean = false, // Is app-wide sharing enabled
        val continuousMode: Boolean = false,
        val prevIssueLoading: Boolean = false,
        val nextIssueLoading: Boolean = false,
    ) : ReplicaScreenState {

        fun adapterPositionData(mode: ReplicaScreenMode): ReplicaScreenPositionData =
            positionData[mode] ?: ReplicaScreenPositionData()

        fun adapterPosition(mode: ReplicaScreenMode): ReplicaScreenAdapterPos =
            adapterPositionData(mode).position

        fun replicaItems(mode: ReplicaScreenMode): List<ReplicaItem> =
            data.items(mode)

        /**
         * A requested articleId always wins. Otherwise the box with the largest area across the
         * current item's pages is chosen. The first box is taken unconditionally, and later boxes
         * need a strictly larger area, so ties keep the earlier box: areas 0.2 (id 5), 0.5 (id 7),
         * 0.5 (id 9) give 7. Returns null for any item other than a page or spread, or when no
         * page has boxes.
         */
        fun currentArticleId(mode: ReplicaScreenMode): Int? {
            if (articleId != null) {
                return articleId
            }

            // For article boxes, we select the article that takes up the most space on the page
            var maxArea: Double = 0.0
            var selectedId: Int? = null

            val pages = when (val item = currentReplicaItem(mode)) {
                is ReplicaSpreadItem -> item.spread.pages
                is ReplicaPageItem -> listOf(item.page)
                else -> return null
            }

            pages.forEach { page ->
                page.boxes?.forEach { replicaPageBox ->
                    if (selectedId == null || replicaPageBox.area > maxArea) {
                        selectedId = replicaPageBox.articleId
                        maxArea = replicaPageBox.area
                    }
                }
            }

            return selectedId
        }

        /**
         * Throws if the stored position is outside the mode's item list.
         */
        fun currentReplicaItem(mode: ReplicaScreenMode): ReplicaItem =
            replicaItems(mode)[adapterPosition(mode).value]

        /**
         * Gives the offset of the current single page inside the current spread. For example, page
         * index 6 with spread indexes [5, 6] gives 1. A missing match on either side substitutes
         * -1, so page 6 with a non-spread item gives 7. first() throws on an empty pageIndexes.
         */
        fun currentPageIndex(): Int {
            val pageIndex = (currentReplicaItem(ReplicaScreenMode.Page) as? ReplicaPageItem)?.index ?: -1
            val leftPageIndex =
                (currentReplicaItem(ReplicaScreenMode.Spread) as? ReplicaSpreadItem)?.pageIndexes?.first() ?: -1

            return pageIndex - leftPageIndex
        }

        /**
         * Boxes are returned only when the issue matches and the item shows the boxes' page. For a
         * spread the spread id must also match, and the bounds are inclusive: a 12–13 spread
         * accepts page 13 and rejects page 14.
         */
        fun getSearchBoxes(item: ReplicaItem): ReplicaSearchBoxes? {
            val boxes = searchBoxes ?: return null

            // Always check that issue id is the same
            if (boxes.issueIdentifier != item.issueId) {
                return null
            }

            when (item) {
                is ReplicaAttachmentItem -> return null
                is InterstitialItem -> return null
                is ReplicaPageItem -> {
                    if (boxes.pageNumber != item.page.pageNumber) {
                        return null
                    }
                }
                is ReplicaSpreadItem -> {
                    if (boxes.spreadId != item.spread.id) {
                        return null
                    }

                    val leftPage = item.spread.firstPageNumber
                    val rightPage = item.spread.lastPageNumber

                    if (leftPage > boxes.pageNumber || boxes.pageNumber > rightPage) {
                        return null
                    }
                }
            }

            return boxes
        }

        /**
         * Fails with error() rather than returning null when the current item's issue has no data.
         */
        fun currentIssueData(mode: ReplicaScreenMode): ReplicaScreenData.IssueData {
            val adapterPosition = adapterPosition(mode)
            return replicaItems(mode)[adapterPosition.value].issueId.let { issueIdentifier ->
                getIssueData(issueIdentifier)
                    ?: error("Current issue data should not be null. Adapter position: $adapterPosition")
            }
        }

        /**
         * Interstitials match by equality and other items match by id. An item that is not found
         * lands on its issue's first position. For example, issues of 10 and 8 items followed by
         * an item at index 3 in the third issue give 21.
         */
        fun replicaItemAdapterPosition(mode: ReplicaScreenMode, item: ReplicaItem): ReplicaScreenAdapterPos {
            val firstPosition = data.allIssueIds.takeWhile { it != item.issueId }.sumOf { issueId ->
                data.issuesData[issueId]?.itemsWithInterstitials(mode)?.size ?: 0
            }
            val index = data.issuesData[item.issueId]?.itemsWithInterstitials(mode)
                ?.indexOfFirst { if (it is InterstitialItem) it == item else it.id == item.id }
                ?.takeIf { it != -1 }
            return ReplicaScreenAdapterPos(firstPosition + (index ?: 0))
        }

        /**
         * Get adapter position using an issue id and the index of an item inside the issue
         */
        fun replicaItemAdapterPosition(
            mode: ReplicaScreenMode,
            issueId: IssueIdentifier,
            itemIndex: Int
        ): ReplicaScreenAdapterPos {
            val firstPosition = data.allIssueIds.takeWhile { it != issueId }.sumOf { previousIssueId ->
                data.issuesData[previousIssueId]?.itemsWithInterstitials(mode)?.size ?: 0
            }
            // Matches on the item's index inside the issue, not its adapter position; a missing
            // index falls back to the issue's first item.
            val index = data.issuesData[issueId]?.itemsWithInterstitials(mode)?.indexOfFirst { it.index == itemIndex }
                ?.takeIf { it != -1 }
            return ReplicaScreenAdapterPos(firstPosition + (index ?: 0))
        }

        /**
         * Matches by id only, in the issue's interstitial-including list.
         */
        fun initialReplicaPosition(mode: ReplicaScreenMode, item: InterstitialItem): ReplicaScreenAdapterPos {
            val firstPosition = data.allIssueIds.takeWhile { it != item.issueId }.sumOf { issueId ->
                data.issuesData[issueId]?.itemsWithInterstitials(mode)?.size ?: 0
            }
            val index = data.issuesData[item.issueId]?.itemsWithInterstitials(mode)?.indexOfFirst { it.id == item.id }
            return ReplicaScreenAdapterPos(firstPosition + (index ?: 0))
        }

        fun getIssueData(issueId: IssueIdentifier): ReplicaScreenData.IssueData? =
            data.issuesData[issueId]

        /**
         * Disabled only at the very first position across all loaded issues.
         */
        fun prevButtonEnabled(mode: ReplicaScreenMode): Boolean =
            (adapterPosition(mode).value > 0)

        /**
         * On an empty list size - 1 is -1, so this is false.
         */
        fun nextButtonEnabled(mode: ReplicaScreenMode): Boolean =
            adapterPosition(mode).value < replicaItems(mode).size - 1

        /**
         * The previous-issue spinner shows only while a load is pending and the reader is at the
         * first position.
         */
        fun prevLoadingVisible(mode: ReplicaScreenMode): Boolean =
            prevIssueLoading && adapterPosition(mode).value == 0

        /**
         * Uses >= so that a position at or past the last item both count as the end.
         */
        fun nextLoadingVisible(mode: ReplicaScreenMode): Boolean =
            nextIssueLoading && adapterPosition(mode).value >= replicaItems(mode).size - 1

        /**
         * Unlike currentReplicaItem, this uses getOrNull, so an out-of-range position shows the
         * read_more text instead of throwing.
         */
        fun pageNumberLabel(res: Resources, mode: ReplicaScreenMode): String {
            val items = replicaItems(mode)
            val item = items.getOrNull(adapterPosition(mode).value) ?: return res.getString(R.string.read_more)
            return when (item) {
                is ReplicaAttachmentItem -> return res.getString(R.string.read_more)
                is InterstitialItem -> return res.getString(R.string.replica_page_advert_label)
                is ReplicaPageItem -> getPageNumberString(res, item.page.pageNumber, null)
                is ReplicaSpreadItem -> getPageNumberString(res, item.spread.firstPageNumber, item.spread.lastPageNumber)
            }
        }

        /**
         * && short-circuits, so currentIssueData, which can throw, is not called when app sharing
         * is off. A null title counts as not allowed.
         */
        fun shareSpreadEnabled(mode: ReplicaScreenMode): Boolean =
            appSharingEnabled &&
                currentIssueData(mode).let { issueData ->
                    issueData.issue.isShareable &&
                        issueData.title?.isSpreadSharingAllowed ?: false
                }

        /**
         * True only when the issue's default view resolves to HTML and the issue actually has
         * HTML.
         */
        fun isSecondaryReadingMode(mode: ReplicaScreenMode): Boolean =
            currentIssueData(mode).issue.let { issue ->
                IssueUtil.determineDefaultView(issue) == ReadingMode.HTML && issue.hasHtml()
            }

        /**
         * A negative first page is shown as an advert. Two different pages become a range such as
         * "12-13", and equal pages or a null second page show a single number.
         */
        private fun getPageNumberString(resources: Resources, page1: Int, page2: Int?): String {
            return when {
                page1 < 0 -> resources.getString(R.string.replica_page_advert_label)
                page2 != null && page1 != page2 -> {
                    resources.getString(R.string.pagenum_format, "$page1-$page2")
                }
                else -> {
                    resources.getString(R.string.pagenum_format, page1.toString())
                }
            }
        }
    }
}
