/*
 * Builds the pager's flat item list from per-issue data: each issue gives its pages or spreads for
 * the mode, then its inserted items, and interstitial ads are then placed after the items they
 * belong to. The lists with ads are built lazily, for both modes at once, per IssueData.
 */
package se.synenia.media.reader.replica.screens.state

import se.synenia.media.reader.replica.interstitials.findAdForPage
import se.synenia.media.reader.replica.screens.InterstitialItem
import se.synenia.media.reader.replica.screens.ReplicaAttachmentItem
import se.synenia.media.reader.replica.screens.ReplicaItem
import se.synenia.media.reader.replica.screens.ReplicaPageItem
import se.synenia.media.reader.replica.screens.ReplicaSpreadItem
import se.synenia.prenly.domain.advertising.model.TitleInterstitialAd
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.Title

/** The issues the replica screen has loaded; the pager runs through them in allIssueIds order. */
data class ReplicaScreenData(
    val contextIssueId: IssueIdentifier,
    val allIssueIds: List<IssueIdentifier>,
    val issuesData: Map<IssueIdentifier, IssueData>,
) {
    /**
     * An id in allIssueIds without an entry in issuesData adds nothing.
     */
    fun items(mode: ReplicaScreenMode): List<ReplicaItem> =
        allIssueIds.flatMap { issuesData[it]?.itemsWithInterstitials(mode).orEmpty() }

    /** One issue's pager items per mode: its pages or spreads, then what it inserts. */
    data class IssueData(
        val issue: Issue,
        val pages: List<ReplicaPageItem>,
        val spreads: List<ReplicaSpreadItem>,
        val insertedPages: List<ReplicaItem> = emptyList(),
        val insertedSpreads: List<ReplicaItem> = emptyList(),
        val interstitialAd: TitleInterstitialAd? = null,
        val title: Title? = null,
    ) {
        val spreadItems: List<ReplicaSpreadItem> get() = spreads

        /**
         * Built on first use for every mode; a copy of IssueData with new fields builds its own
         * map.
         */
        private val withInterstitials by lazy { ReplicaScreenMode.entries.associateWith { insertInterstitials(items(it)) } }

        /**
         * Looks only at single pages, not spreads or inserted items.
         */
        fun getPageItem(id: Long): ReplicaItem? = pages.firstOrNull { it.id == id }

        /**
         * Inserted items always come after the issue's own pages or spreads.
         */
        fun items(mode: ReplicaScreenMode): List<ReplicaItem> = when (mode) {
            ReplicaScreenMode.Page -> pages + insertedPages
            ReplicaScreenMode.Spread -> spreads + insertedSpreads
        }

        fun itemsWithInterstitials(mode: ReplicaScreenMode): List<ReplicaItem> = withInterstitials.getValue(mode)

        fun attachments(mode: ReplicaScreenMode): List<ReplicaAttachmentItem> = items(mode).filterIsInstance<ReplicaAttachmentItem>()

        /** Puts each ad after the page it belongs to; the n-th ad of the issue has index n in both modes. */
        private fun insertInterstitials(items: List<ReplicaItem>): List<ReplicaItem> {
            // Without the title's ads the items are returned unchanged.
            val ads = interstitialAd ?: return items
            // Counts across the whole issue: if the first item yields two ads and a later one
            // yields one, their indexes are 0, 1 and 2.
            var count = 0
            return items.flatMap { item ->
                val pages = when (item) {
                    is ReplicaPageItem -> listOf(item.page)
                    is ReplicaSpreadItem -> item.spread.pages
                    else -> emptyList()
                }
                // Only page and spread items have a part; for any other item null is passed on.
                val part = (item as? ReplicaPageItem)?.spread?.part ?: (item as? ReplicaSpreadItem)?.spread?.part
                // A spread passes all its page numbers, so an ad tied to either page lands after
                // the whole spread.
                listOf(item) + findAdForPage(ads, part, pages.map { it.pageNumber }, emptyList()).map {
                    InterstitialItem(count++, issue.identifier, it.pageNumber, it.ad)
                }
            }
        }
    }
}
