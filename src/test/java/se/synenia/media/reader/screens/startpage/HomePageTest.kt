/*
 * Drives the home tab's start page against the Backend given to StartPageTestGraph. Each test
 * makes a HomePageViewModel, refreshes the app config, waits for a model with a start-page
 * checksum and passes a trimmed layout to init on the inflated FragmentStartPageBinding root.
 * Assertions read the screen through texts and find, which see only shown TextViews.
 */
package se.synenia.media.reader.screens.startpage

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import se.synenia.media.reader.R
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.databinding.FragmentStartPageBinding
import se.synenia.media.reader.event.OpenIssueEvent
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.screens.startpage.model.HomePageModel
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.StartPageLayout
import se.synenia.prenly.domain.model.startpage.StartPagePartArticles
import se.synenia.prenly.domain.model.startpage.StartPagePartBanner
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class HomePageTest {
    private lateinit var graph: StartPageTestGraph

    @Before
    fun start() {
        graph = StartPageTestGraph(Backend.start())
    }

    @After
    fun stop() {
        graph.stop()
        graph.backend.stop()
    }

    /**
     * Collects the texts of shown TextViews under view, depth first in child order; hidden ones
     * add nothing, and duplicates stay.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theHomeTabShowsTheTextAndTitleGroupPartsOfTheServedConfig() {
        // A set-up activity attaches the views to a window, which isShown needs.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val homePage = HomePageViewModel(graph.context)
        // Subscribed before the refresh so the fetched config reaches the view model; blockingGet
        // waits only for the refresh, not for the UI data.
        homePage.subscribeForHomePageUiState()
        graph.configProvider.refreshAppConfig(false).blockingGet()
        val model = awaitValue { homePage.uiData().value?.takeIf { it.startPageChecksum != null } }
        // Fails at once unless the served config gives Content with start page data.
        val data = (model.startPageContent as HomePageModel.StartPageContent.Content).startPageData!!
        // Keeps the first two parts, text and title group, under the same layout type.
        val textAndGroup = data.copy(layout = StartPageLayout(data.layout!!.type, data.layout!!.parts.take(2)))

        // The titles are known before the page shows, as at launch: the group part fetches its groups itself.
        graph.titleManager.loadTitles().blockingFirst()
        val binding = FragmentStartPageBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        binding.root.init(model.startPageChecksum!!, model.startPageWithTitlesChecksum, textAndGroup, null, model.userPreferredTitle)

        // Issues an earlier screen kept may show first; the title's fetched issues follow, with their covers (60 pixels wide).
        val parts = listOf("Welcome", "Today's papers and podcasts.", "Town Bulletin", "Town Bulletin 14 March 2025", "Town Bulletin 7 March 2025")
        // containsAll ignores order and extra texts, so kept issues shown beside these do not
        // delay the wait.
        awaitValue { texts(binding.root).takeIf { it.containsAll(parts) } }
        // The cell is the parent of the title's TextView; the wait below ends only on a cover
        // drawable exactly 60 pixels wide.
        val cell = find(binding.root, "Town Bulletin 7 March 2025")!!.parent as View
        awaitValue { cell.requireViewById<ImageView>(R.id.cover).drawable?.takeIf { it.intrinsicWidth == 60 } }

        // An issue downloaded since its cell was made offers its removal at once.
        IssueInfoCache.getWriter(IssueIdentifier(3, "tb-20250307")).setDownloadedDate(DateTime.now()).commit()
        // performLongClick is true only if a listener consumed the long click, so the existing
        // cell must react to the date written just before.
        assertTrue(cell.performLongClick())
    }

    /**
     * Finds the first shown TextView whose text equals text exactly, depth first; awaitValue
     * treats the null result as not yet.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.isShown && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Records the issues the start page is asked to open. */
    class Opened {
        val events = mutableListOf<OpenIssueEvent>()

        /**
         * Appends each event the bus delivers, so index 0 is the first issue opened.
         */
        fun onEvent(event: OpenIssueEvent) = events.add(event)
    }

    @Test
    fun anArticleRowAndTheBannerOpenTheirIssues() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val homePage = HomePageViewModel(graph.context)
        homePage.subscribeForHomePageUiState()
        graph.configProvider.refreshAppConfig(false).blockingGet()
        val model = awaitValue { homePage.uiData().value?.takeIf { it.startPageChecksum != null } }
        val data = (model.startPageContent as HomePageModel.StartPageContent.Content).startPageData!!
        val parts = data.layout!!.parts.filter { it is StartPagePartArticles || it is StartPagePartBanner }
        val binding = FragmentStartPageBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        binding.root.init(model.startPageChecksum!!, model.startPageWithTitlesChecksum,
            data.copy(layout = StartPageLayout(data.layout!!.type, parts)), null, model.userPreferredTitle)
        val opened = Opened()
        EventBus.getDefault().register(opened)

        // The click goes to the headline's parent row, which must open its issue at article 1.
        awaitValue { find(binding.root, "Bridge budget set") }.let { (it.parent as View).performClick() }
        awaitValue { opened.events.firstOrNull() }
        assertEquals(IssueIdentifier(3, "tb-20250314"), opened.events[0].mIssue.identifier)
        assertEquals(1, opened.events[0].articleId)

        // The banner is found by content description, not by visible text; single fails unless
        // exactly one view has it.
        val banner = ArrayList<View>().also { binding.root.findViewsWithText(it, "This week's Town Bulletin", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        banner.single().performClick()
        awaitValue { opened.events.getOrNull(1) }
        EventBus.getDefault().unregister(opened)
        // The banner opens the same issue with article id -1.
        assertEquals(listOf(-1, IssueIdentifier(3, "tb-20250314")), listOf(opened.events[1].articleId, opened.events[1].mIssue.identifier))
    }
}
