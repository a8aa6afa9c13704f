/*
 * Builds issues in memory and checks how ReplicaScreenState turns them into pager items for page
 * mode and spread mode. The issue helper lays out spreads. The issueData helper numbers pages
 * across the whole issue and ties each spread to its pages' flat indices. The loaded helper wraps
 * one issue, saved positions and optional search boxes into a Loaded state. Each test then reads
 * items, positions, labels or search boxes back from that state.
 */
package se.synenia.media.reader.replica

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.synenia.media.reader.replica.screens.InterstitialItem
import se.synenia.media.reader.replica.screens.ReplicaPageItem
import se.synenia.media.reader.replica.screens.ReplicaSpreadItem
import se.synenia.media.reader.replica.screens.state.ReplicaScreenData
import se.synenia.media.reader.replica.screens.state.ReplicaScreenMode
import se.synenia.media.reader.replica.screens.state.ReplicaScreenPositionData
import se.synenia.media.reader.replica.screens.state.ReplicaScreenState
import se.synenia.media.reader.utils.convertToReplicaPageBox
import se.synenia.prenly.domain.advertising.model.TitleInterstitialAd
import se.synenia.prenly.domain.model.InterstitialAd
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.Media
import se.synenia.prenly.domain.model.ReplicaPage
import se.synenia.prenly.domain.model.ReplicaPageBoxTO
import se.synenia.prenly.domain.model.ReplicaSpread

/** The replica screen's pager rules: pages and spreads of an issue, ads between them, search hits and labels. */
@RunWith(RobolectricTestRunner::class)
class ReplicaScreenStateTest {
    private val id = IssueIdentifier(1, "mp-1")

    /** Page 1 alone, then two to a spread, as the backend stand-in lays them out; one box per page. */
    private fun issue(pages: Int): Issue {
        // Page 1 gets its own spread, then (2..pages).chunked(2) pairs the rest. For 9 pages that
        // gives [1], [2,3], [4,5], [6,7], [8,9], with spread ids 100 to 104. Each page's single
        // box uses the page number as its article id.
        val spreads = (listOf(listOf(1)) + (2..pages).chunked(2)).mapIndexed { i, numbers ->
            ReplicaSpread("A", 100 + i, numbers.size, numbers.first(), numbers.last(), pages = numbers.map {
                ReplicaPage(it, it, imageMedia = Media("p$it"), boxes = listOf(ReplicaPageBoxTO(10.0, 10.0, 50.0, 50.0, _articleId = it)))
            })
        }
        return Issue("mp-1", 1, "mp-1", null, true, emptyList(), spreads, emptyList(), emptyList())
    }

    private fun issueData(issue: Issue, ads: TitleInterstitialAd? = null): ReplicaScreenData.IssueData {
        var pageIndex = 0
        // pageIndex runs across spreads, so page items count 0, 1, 2 and on through the whole
        // issue, while s keeps the spread index.
        val pages = issue.replicaSpreads.flatMapIndexed { s, spread -> spread.pages.map { ReplicaPageItem(pageIndex++, id, s, it, spread) } }
        var first = 0
        val spreads = issue.replicaSpreads.mapIndexed { s, spread ->
            ReplicaSpreadItem(s, id, List(spread.pages.size) { first + it }, spread).also { first += spread.pages.size }
        }
        return ReplicaScreenData.IssueData(issue, pages, spreads, interstitialAd = ads)
    }

    private fun loaded(data: ReplicaScreenData.IssueData, positions: Map<ReplicaScreenMode, ReplicaScreenPositionData> = emptyMap(), boxes: ReplicaSearchBoxes? = null) =
        ReplicaScreenState.Loaded(ReplicaScreenData(id, listOf(id), mapOf(id to data)), positions, searchBoxes = boxes)

    @Test
    fun pagesInPortraitSpreadsInLandscapeAndAnAdAfterEveryFourthPage() {
        val state = loaded(issueData(issue(9), TitleInterstitialAd(1, listOf(InterstitialAd("ad-11", 1, "")))))
        val pages = state.replicaItems(ReplicaScreenMode.Page)
        val spreads = state.replicaItems(ReplicaScreenMode.Spread)
        // Nine pages and ads after pages 4 and 8; spreads 1, 2-3, 4-5, 6-7, 8-9 with the ads after 4-5 and 8-9.
        assertEquals(11, pages.size)
        // In page mode, pages 1 to 4 take indices 0 to 3, the ad takes 4, pages 5 to 8 take 5 to
        // 8, the ad takes 9 and page 9 takes 10. In spread mode, spreads 1, 2-3 and 4-5 take 0 to
        // 2, an ad takes 3, spreads 6-7 and 8-9 take 4 and 5, and an ad takes 6.
        assertEquals(listOf(4, 9), pages.indices.filter { pages[it] is InterstitialItem })
        assertEquals(listOf(4, 8), pages.filterIsInstance<InterstitialItem>().map { it.pageNumber })
        assertEquals(listOf(3, 6), spreads.indices.filter { spreads[it] is InterstitialItem })
        // The same ad keeps its place from one mode to the other.
        val ad = pages[4] as InterstitialItem
        assertEquals(3, state.initialReplicaPosition(ReplicaScreenMode.Spread, ad))
        // A page is found in the other mode through its spread.
        val page6 = pages.first { it is ReplicaPageItem && it.page.pageNumber == 6 } as ReplicaPageItem
        // Page 6 sits in spread index 3 (pages 6-7), but the ad at position 3 pushes that spread
        // to adapter position 4.
        assertEquals(4, state.replicaItemAdapterPosition(ReplicaScreenMode.Spread, id, page6.spreadIndex))
    }

    @Test
    fun labelsNextPreviousAndTheLargestArticleOnTheShownPages() {
        // In the five-page issue, spread position 1 is spread 2-3 and page position 0 is page 1.
        val positions = mapOf(ReplicaScreenMode.Spread to ReplicaScreenPositionData(1), ReplicaScreenMode.Page to ReplicaScreenPositionData(0))
        val state = loaded(issueData(issue(5)), positions)
        val res = RuntimeEnvironment.getApplication().resources
        assertEquals("Page 2-3", state.pageNumberLabel(res, ReplicaScreenMode.Spread))
        assertEquals("Page 1", state.pageNumberLabel(res, ReplicaScreenMode.Page))
        // Spread 2-3 has spread 1 before it and spread 4-5 after it, while page 1 has nothing
        // before it.
        assertTrue(state.prevButtonEnabled(ReplicaScreenMode.Spread) && state.nextButtonEnabled(ReplicaScreenMode.Spread))
        assertTrue(!state.prevButtonEnabled(ReplicaScreenMode.Page))
        // Pages 2 and 3 each hold one 50 by 50 box, with article ids 2 and 3; on this tie the test
        // expects 2.
        assertEquals(2, state.currentArticleId(ReplicaScreenMode.Spread))
    }

    @Test
    fun searchHitsBelongToTheirPageAndSpreadOnly() {
        val hit = ReplicaPageBoxTO(20.0, 20.0, 10.0, 10.0, url = "https://example.org").convertToReplicaPageBox()
        // The hit is on page 3 of spread id 101, which is spread index 1, holding pages 2 and 3.
        val boxes = ReplicaSearchBoxes(id, 3, 101, listOf(hit))
        val state = loaded(issueData(issue(5)), boxes = boxes)
        val pages = state.replicaItems(ReplicaScreenMode.Page)
        val spreads = state.replicaItems(ReplicaScreenMode.Spread)
        assertEquals(boxes, state.getSearchBoxes(pages[2]))
        // Page 2 shares the spread but not the page, so it gets no boxes; in spread mode, spread
        // index 2 (id 102, pages 4-5) gets none either.
        assertNull(state.getSearchBoxes(pages[1]))
        assertEquals(boxes, state.getSearchBoxes(spreads[1]))
        assertNull(state.getSearchBoxes(spreads[2]))
        // Same page index, but boxes belonging to another issue identifier are not returned.
        assertNull(loaded(issueData(issue(5)), boxes = boxes.copy(issueIdentifier = IssueIdentifier(1, "other"))).getSearchBoxes(pages[2]))
    }
}
