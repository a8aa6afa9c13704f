/*
 * Tests StartPageViewModel against the graph's Backend. One test checks the tab pages the served
 * config gives and how StartPageTabsController lays them into a bar; the other checks for an error
 * model while the backend is down and a success after a retry. The UI state stream is observed
 * with test() and read through awaitValue.
 */
package se.synenia.media.reader.screens.startpage

import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.synenia.media.reader.R
import se.synenia.media.reader.di.module.AppKoinModule
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.pushmessages.PrenlyNotificationsPermissionProvider
import se.synenia.media.reader.screens.startpage.model.TabPage
import se.synenia.media.reader.utils.RepositoryStorageUtilsProvider
import se.synenia.prenly.domain.deeplinks.PrenlyDeepLinkParser
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class StartPageViewModelTest {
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
     * Uses the graph's config provider and title manager, the app's variant config and the shared
     * issue manager instance.
     */
    private fun viewModel() = StartPageViewModel(
        graph.context, graph.configProvider, AppKoinModule().appVariantConfig(), graph.titleManager, PrenlyIssueManager.getInstance(),
        PrenlyDeepLinkParser(), RepositoryStorageUtilsProvider(graph.context), PrenlyNotificationsPermissionProvider(graph.context),
    )

    @Test
    fun theServedConfigGivesTheTabsWithAMoreMenu() {
        val viewModel = viewModel()
        val models = viewModel.startPageUiState.test()
        viewModel.onViewResume()
        val model = awaitValue { models.values().firstOrNull() } as StartPageModel.Success
        // The served config gives seven tab types in this order.
        assertEquals(
            listOf(TabPage.TabPageType.START, TabPage.TabPageType.ARCHIVE, TabPage.TabPageType.MY_CONTENT,
                TabPage.TabPageType.TITLE_PAGE, TabPage.TabPageType.PODCASTS, TabPage.TabPageType.SETTINGS, TabPage.TabPageType.CUSTOM),
            model.tabPagesModel.tabPages.map { it.type },
        )
        val context = ContextThemeWrapper(graph.context, R.style.Theme_PrenlyReader)
        val bar = BottomNavigationView(context)
        StartPageTabsController(context, bar, {}, {}).setupTabBar(model.tabPagesModel)
        // Four tabs keep a slot each; the fifth item is the more menu, standing for the other
        // three.
        assertEquals(listOf("Start", "Archive", "My content", "Titles", context.getString(R.string.more)),
            (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() })
    }

    @Test
    fun anUnreachableBackendWithNothingStoredGivesNoConfigUntilARetryReachesIt() {
        // Kept so the backend can come back where the config provider already points.
        val port = graph.backend.port
        graph.backend.stop()
        val viewModel = viewModel()
        val models = viewModel.startPageUiState.test()
        viewModel.fetchAppConfig(false)
        // With the backend down and no config stored, the first model is an error.
        assertTrue(awaitValue { models.values().firstOrNull() }.isError)

        // Stopped in finally so the port is freed even if the assertion fails.
        val restarted = Backend.start(port)
        try {
            viewModel.retryClicked()
            // The retry's success is the second model, after the error.
            assertTrue(awaitValue { models.values().getOrNull(1) } is StartPageModel.Success)
        } finally {
            restarted.stop()
        }
    }
}
