/*
 * Builds the overview list items for an issue from its replica spreads. Each spread is first
 * wrapped with its issue, then mapped in order: the first becomes a first-page item and every
 * later one a spread item. A spread is marked selected only when it is in the selected issue and
 * its index matches the selected spread position. Its bookmark carries either the spread's part or
 * the title name, and a missing title gives an empty name. A second entry point builds a
 * first-page item for an insert issue, looking its title up in the title cache.
 */
package se.synenia.media.reader.screens.replicaoverview.adapter.items

import se.synenia.media.reader.database.TitleCache
import se.synenia.media.reader.screens.replicaoverview.ReplicaOverviewViewModel.SelectedPage
import se.synenia.media.reader.screens.replicaoverview.state.SpreadWithIdentifierItem
import se.synenia.media.reader.utils.IssueTitleFinder
import se.synenia.prenly.domain.model.InsertIssue
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.Title

object ItemFactory {

    /**
     * The given identifier becomes the wrapper's context identifier, which createSpread later
     * copies into the spread item.
     */
    private fun collectSpreads(
        issueToExpand: IssueIdentifier?,
        issue: Issue
    ): List<SpreadWithIdentifierItem> {
        return issue.replicaSpreads.map {
            SpreadWithIdentifierItem(issueToExpand, issue, it)
        }
    }

    @JvmStatic
    fun createDisplayObjectsForIssue(
        issue: Issue,
        selectedIssueIdentifier: IssueIdentifier,
        selectedSpreadPos: SelectedPage,
        showTitle: Boolean
    ): List<OverviewItem> {
        // Passing the issue's own identifier makes each spread's context identifier equal to
        // item.issue.identifier.
        val items = collectSpreads(issue.identifier, issue)

        val result: MutableList<OverviewItem> = ArrayList()
        // Only the first spread becomes a first-page item, so three spreads give one FirstPageItem
        // followed by two SpreadItems. This is the same test as i == 0.
        var isFirst = true
        // Example: SelectedPage.Spread with index 2 in this issue selects only the third spread.
        // Any other kind of SelectedPage selects none.
        items.forEachIndexed { i, item ->
            val isSelected: Boolean =
                selectedSpreadPos is SelectedPage.Spread &&
                        issue.identifier == selectedIssueIdentifier &&
                        selectedSpreadPos.index == i
            // item.issue is the issue passed in, so this asks whether the whole issue is the
            // selected one. If a spread in a selected multi-part issue has no part, part!! throws.
            val bookmark =
                if (selectedIssueIdentifier == item.issue.identifier && item.issue.parts.size >= 2) {
                    // Selected issue with several parts: one bookmark per part.
                    createBookmark(item.issue.identifier, item.spread.part!!)
                } else {
                    // Otherwise the bookmark carries the title name.
                    createBookmark(
                        item.issue.identifier,
                        safeTitleName(IssueTitleFinder.getAndSaveTitleForIssue(issue))
                    )
                }

            if (isFirst) {
                result.add(createFirstPage(item, isSelected, bookmark, showTitle))
                isFirst = false
            } else {
                result.add(createSpread(item, isSelected, bookmark))
            }
        }
        return result
    }

    /**
     * The right page image serves as the cover, and the title name is looked up again for the
     * item's own label.
     */
    private fun createFirstPage(
        item: SpreadWithIdentifierItem,
        isSelected: Boolean,
        bookmark: Bookmark,
        showTitle: Boolean
    ): OverviewItem {
        return FirstPageItem(
            item.spread.rightPageImageMedia,
            item.issue.identifier,
            safeTitleName(IssueTitleFinder.getAndSaveTitleForIssue(item.issue)),
            item.spread.firstPageNumber,
            bookmark,
            isSelected,
            item.spread.id,
            showTitle,
            item.spread.part
        )
    }

    /**
     * A spread with no left or right page passes null media for that side.
     */
    private fun createSpread(
        item: SpreadWithIdentifierItem,
        isSelected: Boolean,
        bookmark: Bookmark
    ): OverviewItem {
        val replicaSpread = item.spread
        return SpreadItem(
            replicaSpread.part,
            replicaSpread.id,
            replicaSpread.firstPageNumber,
            replicaSpread.lastPageNumber,
            replicaSpread.leftPage?.imageMedia,
            replicaSpread.rightPage?.imageMedia,
            item.contextIssueIdentifier,
            bookmark,
            isSelected
        )

    }

    /**
     * A null title gives an empty string, but a title whose name is null throws at !!.
     */
    private fun safeTitleName(title: Title?): String {
        return if (title != null) title.name!! else ""
    }

    /**
     * An insert issue always starts at page 1, is never selected, uses spread id -1, shows its
     * title and has an empty part. Its bookmark is named after the title.
     */
    @JvmStatic
    fun createFirstPage(attachment: InsertIssue): OverviewItem {
        val title = TitleCache.getTitle(attachment.titleId)
        val bookmark = createBookmark(attachment.issueIdentifier, safeTitleName(title))
        return FirstPageItem(
            attachment.thumbnail, attachment.issueIdentifier, safeTitleName(title), 1, bookmark, false, -1, true, ""
        )
    }

    /**
     * The part or title name comes first here, and the issue identifier second.
     */
    private fun createBookmark(issueId: IssueIdentifier, partId: String): Bookmark {
        return Bookmark(partId, issueId)
    }
}
