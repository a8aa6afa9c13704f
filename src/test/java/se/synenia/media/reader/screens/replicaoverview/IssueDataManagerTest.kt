/*
 * Tests IssueDataManager directly, without Robolectric. Every list its itemStream emits is
 * collected, and the checks read the last one. setData gives the issues in one order and
 * updateOrder reorders them. Bookmarks, loading flags on spreads and later updateIssueData calls
 * are then checked against the latest list.
 */
package se.synenia.media.reader.screens.replicaoverview

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import se.synenia.media.reader.screens.replicaoverview.adapter.items.Bookmark
import se.synenia.media.reader.screens.replicaoverview.adapter.items.FirstPageItem
import se.synenia.media.reader.screens.replicaoverview.adapter.items.IssueData
import se.synenia.media.reader.screens.replicaoverview.adapter.items.IssueDataManager
import se.synenia.media.reader.screens.replicaoverview.adapter.items.SpreadItem
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.Media

/** The overview's issues: in the given order, their bookmarks per part, a loading page, and an insert loaded once. */
class IssueDataManagerTest {
    private val issue = IssueIdentifier(1, "mp-1")
    private val insert = IssueIdentifier(2, "wm-1")

    @Test
    fun issuesInOrderWithTheirBookmarksAndLoadingPages() {
        val news = Bookmark("News", issue)
        val sport = Bookmark("Sport", issue)
        val manager = IssueDataManager()
        val items = mutableListOf<List<IssueData>>()
        // Collects each emitted list, so items.last() is the manager's current data.
        manager.itemStream.subscribe { items += it }
        // The insert comes first here, so the order checked below comes from updateOrder and not
        // from setData.
        manager.setData(listOf(
            IssueData(insert, listOf(FirstPageItem(Media("c"), insert, "Weekend", 1, Bookmark("Weekend", insert), false, -1, true, "")), false),
            IssueData(issue, listOf(
                FirstPageItem(Media("p1"), issue, "Morning Post", 1, news, true, 100, true, "A"),
                SpreadItem("A", 101, 2, 3, Media("p2"), Media("p3"), issue, news, false),
                SpreadItem("B", 102, 4, 5, Media("p4"), Media("p5"), issue, sport, false),
            ), true),
        ))
        manager.updateOrder(listOf(issue, insert))
        assertEquals(listOf(issue, insert), items.last().map { it.issueIdentifier })
        // news is carried by both the first page and spread A yet appears once. The bookmarks
        // follow the new order, issue before insert.
        assertEquals(listOf(news, sport, Bookmark("Weekend", insert)), manager.bookmarks)

        // 102 is spread B's number; B is the issue's third overview item, and after the reorder
        // the issue is the list's first entry.
        manager.setLoadingIndicator(issue, 102, true)
        assertTrue((items.last()[0].overviewItems[2] as SpreadItem).isLoading)

        // The insert's spreads replace its cover-only data once, while it is not loaded.
        manager.updateIssueData(IssueData(insert, emptyList(), true))
        assertTrue(manager.isIssueLoaded(insert))
        // Sent after the insert counts as loaded, this update is ignored, and the insert keeps the
        // empty list from the update before.
        manager.updateIssueData(IssueData(insert, listOf(SpreadItem("", 201, 2, 3, null, null, insert, null, false)), true))
        assertEquals(0, items.last()[1].overviewItems.size)

        // Two entries in one update for an issue not yet listed: it is listed once.
        val third = IssueIdentifier(3, "tb-1")
        manager.updateIssueData(listOf(IssueData(third, emptyList(), false), IssueData(third, emptyList(), true)))
        assertEquals(1, items.last().count { it.issueIdentifier == third })
    }
}
