package se.synenia.media.reader.screens.startpage

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import se.synenia.media.reader.R
import se.synenia.media.reader.databinding.FragmentStartPageBinding
import se.synenia.media.reader.screens.startpage.model.HomePageModel
import se.synenia.prenly.domain.model.StartPageLayout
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

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theHomeTabShowsTheTextAndTitleGroupPartsOfTheServedConfig() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val homePage = HomePageViewModel(graph.context)
        homePage.subscribeForHomePageUiState()
        graph.configProvider.refreshAppConfig(false).blockingGet()
        val model = awaitValue { homePage.uiData().value?.takeIf { it.startPageChecksum != null } }
        val data = (model.startPageContent as HomePageModel.StartPageContent.Content).startPageData!!
        val textAndGroup = data.copy(layout = StartPageLayout(data.layout!!.type, data.layout!!.parts.take(2)))

        val binding = FragmentStartPageBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        binding.root.init(model.startPageChecksum!!, model.startPageWithTitlesChecksum, textAndGroup, null, model.userPreferredTitle)
        graph.titleManager.loadTitles().blockingFirst()

        awaitValue { texts(binding.root).takeIf { "Town Bulletin 14 March 2025" in it } }
        val shown = texts(binding.root)
        assertTrue(shown.containsAll(listOf("Welcome", "Today's papers and podcasts.", "Town Bulletin", "Town Bulletin 7 March 2025")))
    }
}
