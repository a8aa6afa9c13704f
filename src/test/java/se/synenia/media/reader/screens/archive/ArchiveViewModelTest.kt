/*
 * Drives ArchiveViewModel against a stub backend and checks its result stream as titles, dates and
 * search terms change, along with the open, download and delete actions. Setup points the API at
 * the backend, starts Koin with the API module and fetches the app config. It then loads a module
 * binding the repository, the config provider and the API configuration to test versions. Each
 * test fills TitleCache, builds a view model, subscribes a TestObserver to its results and waits
 * on the latest emission through loaded.
 */
package se.synenia.media.reader.screens.archive

import io.reactivex.rxjava3.observers.TestObserver
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.ksp.generated.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterManagerImpl
import se.synenia.media.reader.database.AppDatabase
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.database.TitleCache
import se.synenia.media.reader.event.OpenIssueEvent
import se.synenia.media.reader.replica.ReplicaSearchBoxes
import se.synenia.prenly.domain.model.archive.ReplicaPageBoxType
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter.PublicationPreviewActions
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.repository.MemoryStorage
import se.synenia.media.reader.repository.backendRepository
import se.synenia.media.reader.screens.adapter.items.HeaderArchiveItem
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem
import se.synenia.media.reader.screens.archive.models.ArchiveItemData
import se.synenia.media.reader.testutil.apiConfiguration
import se.synenia.media.reader.testutil.idleUntil
import se.synenia.media.reader.testutil.testConfigProvider
import se.synenia.media.reader.testutil.testTitle
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.Repository
import se.synenia.prenlyapi.di.module.ApiKoinModule
import stubs.backend.Backend
import unnamed.ApiConfiguration
import unnamed.ConfigProvider

@RunWith(RobolectricTestRunner::class)
class ArchiveViewModelTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend.start()
        // The backend's address is set as a system property before Koin starts and is cleared
        // after the test.
        System.setProperty("reader.api.url", backend.baseUrl)
        SyneniaReaderApplication.deviceUuidString = "device-1"
        // The API module starts first; the module loaded afterwards adds the test bindings on top
        // of it.
        stopKoin(); startKoin { modules(ApiKoinModule().module) }
        // The config is fetched blocking here, so config.appConfig already holds it when the
        // repository lambda reads it.
        val config = testConfigProvider().also { it.refreshAppConfig(false).blockingGet() }
        loadKoinModules(module {
            single<Repository> { backendRepository(backend, MemoryStorage()) { config.appConfig } }
            single<ConfigProvider> { config }
            single<ApiConfiguration> { apiConfiguration(backend) }
        })
    }

    /** The database outlives the test's application: the issues this test listed go with it. */
    @After
    fun stop() {
        AppDatabase.get().writableDatabase.delete("issues", null, null)
        stopKoin()
        System.clearProperty("reader.api.url")
        backend.stop()
    }

    private fun TestObserver<ArchiveItemData>.loaded(count: Int): ArchiveItemData {
        // Waits for an emission that has finished loading, holds data and shows exactly count
        // previews, then returns that emission.
        idleUntil { values().lastOrNull()?.let { !it.isLoading && it.hasDataLoaded && previews(it).size == count } == true }
        return values().last()
    }

    private fun previews(data: ArchiveItemData) = data.items.filterIsInstance<PublicationPreviewBrowsableItem>()

    private fun names(data: ArchiveItemData) = previews(data).map { it.issueIdentifier.issueId }

    @Test
    fun browsesByTitleAndDatePageByPage() {
        TitleCache.setTitles(listOf(testTitle(1, "Morning Post"), testTitle(2, "Weekend Magazine")))
        val viewModel = ArchiveViewModel(RuntimeEnvironment.getApplication())
        val results = viewModel.searchResultStream.test()

        // Results come 20 at a time: 20, then 40, then the last 5 of 45, which ends the list.
        var data = results.loaded(20)
        assertEquals(45, data.request.totalEntries)
        assertEquals("45 hits", (data.items.first() as HeaderArchiveItem).title)
        // Newest first; on the same date, mp comes before wm.
        assertEquals(listOf("mp-20250314", "mp-20250313", "mp-20250312", "mp-20250308", "wm-20250308"), names(data).take(5))
        viewModel.loadNextPage()
        data = results.loaded(40)
        viewModel.loadNextPage()
        data = results.loaded(45)
        assertTrue(data.isFinished)

        // Hiding title 2 drops its 15 issues, so 45 becomes 30; notifyTitlesUpdated makes the view
        // model load again.
        ArchiveFilterManagerImpl().setDeselectedTitleIds(setOf(2))
        viewModel.notifyTitlesUpdated()
        data = results.loaded(20)
        assertEquals(30, data.request.totalEntries)
        assertTrue(names(data).all { it.startsWith("mp-") })

        viewModel.setFromDate(LocalDate(2025, 1, 1))
        viewModel.setToDate(LocalDate(2025, 3, 10))
        // With title 2 still hidden, only two mp- issues fall between 1 January and 10 March 2025.
        data = results.loaded(2)
        assertEquals(listOf("mp-20250308", "mp-20250214"), names(data))
        assertTrue(data.isFinished)

        viewModel.clearFilterClicked()
        // The test expects clearing to bring back all 45, so the hidden title returns as well.
        data = results.loaded(20)
        assertEquals(45, data.request.totalEntries)
    }

    @Test
    fun searchesSearchableTitlesAndAsksForLoginFirstOtherwise() {
        TitleCache.setTitles(listOf(testTitle(1, "Morning Post"), testTitle(2, "Weekend Magazine", searchable = false)))
        // Only title 2, which is not searchable, stays selected: 15 issues.
        ArchiveFilterManagerImpl().setDeselectedTitleIds(setOf(1))
        val viewModel = ArchiveViewModel(RuntimeEnvironment.getApplication())
        val results = viewModel.searchResultStream.test()
        val loginAsked = viewModel.showLoginMessageEventStream.test()
        assertEquals(15, results.loaded(15).request.totalEntries)

        viewModel.searchQuery("bridge")
        // Searching with only the unsearchable title selected raises one login message, and the
        // results stay wm- issues.
        idleUntil { loginAsked.values().size == 1 }
        assertTrue(names(results.values().last()).all { it.startsWith("wm-") })

        ArchiveFilterManagerImpl().setDeselectedTitleIds(emptySet())
        viewModel.notifyTitlesUpdated()
        viewModel.searchQuery("bridge")
        // With both titles selected again, the search finds four 14 March issues across four
        // years, all mp-.
        val hits = results.loaded(4)
        assertEquals(listOf("mp-20250314", "mp-20240314", "mp-20230314", "mp-20220314"), names(hits))
        assertEquals("4 hits", (hits.items.first() as HeaderArchiveItem).title)
        // A hit opens at its page, the headline marked.
        assertEquals(listOf(1, 101, 1), previews(hits)[0].let { listOf(it.pageNumber, it.spreadId, (it.searchBoxes.single().type as ReplicaPageBoxType.Article).articleId) })
        // The second search asks for no login, so the count stays at one.
        assertEquals(1, loginAsked.values().size)

        viewModel.searchQuery("")
        // An empty query returns to plain browsing: 45 entries, with the first 20 shown.
        assertEquals(45, results.loaded(20).request.totalEntries)
    }

    /** Records the issues the start page is asked to open. */
    class Opened {
        /**
         * Each OpenIssueEvent passed to onEvent, in arrival order.
         */
        val events = mutableListOf<OpenIssueEvent>()

        fun onEvent(event: OpenIssueEvent) = events.add(event)
    }

    @Test
    fun opensDownloadsAndDeletesFromTheResults() {
        TitleCache.setTitles(listOf(testTitle(3, "Town Bulletin")))
        val opened = Opened()
        // Registered before the actions and unregistered after the three opens, so the list holds
        // exactly those three events.
        EventBus.getDefault().register(opened)
        val viewModel = ArchiveViewModel(RuntimeEnvironment.getApplication())
        val results = viewModel.searchResultStream.test()
        val issues = previews(results.loaded(3))
        assertEquals(listOf("tb-20250314", "tb-20250307", "tb-20250228"), issues.map { it.issueIdentifier.issueId })

        viewModel.handleAction(PublicationPreviewActions.OpenIssue(issues[0]))
        idleUntil { opened.events.size == 1 }
        assertEquals(IssueIdentifier(3, "tb-20250314"), opened.events[0].mIssue.identifier)
        viewModel.handleAction(PublicationPreviewActions.OpenArticle(issues[1].issueIdentifier, 1))
        idleUntil { opened.events.size == 2 }
        assertEquals(1, opened.events[1].articleId)
        val boxes = ReplicaSearchBoxes(issues[2].issueIdentifier, 2, -1, emptyList())
        // Uses a spread id of -1 and an empty box list; the event is expected to carry the page
        // number and these same boxes.
        viewModel.handleAction(PublicationPreviewActions.OpenReplicaSpreadAction(issues[2].issueIdentifier, 2, -1, boxes))
        idleUntil { opened.events.size == 3 }
        assertEquals(2, opened.events[2].pageNr)
        assertEquals(boxes, opened.events[2].searchBoxes)
        EventBus.getDefault().unregister(opened)

        // Downloading the second issue shows up in a later emission as downloaded and in
        // IssueInfoCache as kept offline.
        viewModel.handleAction(PublicationPreviewActions.DownloadClickAction(issues[1]))
        idleUntil { previews(results.values().last())[1].isDownloaded }
        assertEquals(true, IssueInfoCache.get(issues[1].issueIdentifier)!!.isAvailableOffline)
        // Opening fetches the whole issue too: all three end up kept offline.
        idleUntil { issues.all { IssueInfoCache.get(it.issueIdentifier)?.isAvailableOffline == true } }
        // Deleting turns both flags back to false.
        viewModel.deleteItemClicked(previews(results.values().last())[1])
        idleUntil { !previews(results.values().last())[1].isDownloaded }
        assertEquals(false, IssueInfoCache.get(issues[1].issueIdentifier)!!.isAvailableOffline)
    }
}
