/*
 * Checks that TitlePageViewModel, opening an issue while the reader is logged out, posts an
 * AccessDeniedEvent for that issue, which Denials records from the EventBus.
 */
package se.synenia.media.reader.screens.titlepage

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.synenia.media.reader.event.AccessDeniedEvent
import se.synenia.media.reader.screens.startpage.StartPageTestGraph
import se.synenia.media.reader.screens.startpage.awaitValue
import se.synenia.media.reader.testutil.testTitle
import se.synenia.media.reader.thread.EventBus
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class TitlePageViewModelTest {
    /** Records the access the title page is refused. */
    class Denials {
        val events = mutableListOf<AccessDeniedEvent>()

        /**
         * Appends each delivered event in arrival order.
         */
        fun onEvent(event: AccessDeniedEvent) = events.add(event)
    }

    @Test
    fun anIssueTheLoggedOutReaderMayNotReadAsksForAccess() {
        val graph = StartPageTestGraph(Backend.start())
        // Registered before openIssue so the event cannot be missed.
        val denials = Denials().also { EventBus.getDefault().register(it) }
        val issue = IssueIdentifier(1, "mp-20250314")
        // The issue info carries only the identifier and the title name; the call's effect is seen
        // only on the bus.
        TitlePageViewModel(graph.titleManager, testTitle(1, "Morning Post")).openIssue(IssueInfo(issue, "Morning Post", null, null, null, false))
        // Waits up to ten seconds for the first denial.
        assertEquals(issue, awaitValue { denials.events.firstOrNull() }.mIssueIdentifier)
        EventBus.getDefault().unregister(denials)
        graph.stop()
        graph.backend.stop()
    }
}
