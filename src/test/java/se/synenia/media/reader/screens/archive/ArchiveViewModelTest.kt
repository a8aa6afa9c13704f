package se.synenia.media.reader.screens.archive

import io.reactivex.rxjava3.observers.TestObserver
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.ksp.generated.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterManagerImpl
import se.synenia.media.reader.database.TitleCache
import se.synenia.media.reader.repository.MemoryStorage
import se.synenia.media.reader.repository.backendRepository
import se.synenia.media.reader.screens.adapter.items.HeaderArchiveItem
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem
import se.synenia.media.reader.screens.archive.models.ArchiveItemData
import se.synenia.media.reader.testutil.idleUntil
import se.synenia.media.reader.testutil.testConfigProvider
import se.synenia.media.reader.testutil.testTitle
import se.synenia.prenly.domain.model.Repository
import se.synenia.prenlyapi.di.module.ApiKoinModule
import stubs.backend.Backend
import unnamed.ConfigProvider

@RunWith(RobolectricTestRunner::class)
class ArchiveViewModelTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend.start()
        System.setProperty("reader.api.url", backend.baseUrl)
        SyneniaReaderApplication.deviceUuidString = "device-1"
        startKoin {
            modules(ApiKoinModule().module, module {
                single<Repository> { backendRepository(backend, MemoryStorage()) }
                single<ConfigProvider> { testConfigProvider() }
            })
        }
    }

    @After
    fun stop() {
        stopKoin()
        System.clearProperty("reader.api.url")
        backend.stop()
    }

    private fun TestObserver<ArchiveItemData>.loaded(count: Int): ArchiveItemData {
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

        var data = results.loaded(20)
        assertEquals(45, data.request.totalEntries)
        assertEquals("45 hits", (data.items.first() as HeaderArchiveItem).title)
        assertEquals(listOf("mp-20250314", "mp-20250313", "mp-20250312", "mp-20250308", "wm-20250308"), names(data).take(5))
        viewModel.loadNextPage()
        data = results.loaded(40)
        viewModel.loadNextPage()
        data = results.loaded(45)
        assertTrue(data.isFinished)

        ArchiveFilterManagerImpl().setDeselectedTitleIds(setOf(2))
        viewModel.notifyTitlesUpdated()
        data = results.loaded(20)
        assertEquals(30, data.request.totalEntries)
        assertTrue(names(data).all { it.startsWith("mp-") })

        viewModel.setFromDate(LocalDate(2025, 1, 1))
        viewModel.setToDate(LocalDate(2025, 3, 10))
        data = results.loaded(2)
        assertEquals(listOf("mp-20250308", "mp-20250214"), names(data))
        assertTrue(data.isFinished)

        viewModel.clearFilterClicked()
        data = results.loaded(20)
        assertEquals(45, data.request.totalEntries)
    }

    @Test
    fun searchesSearchableTitlesAndAsksForLoginFirstOtherwise() {
        TitleCache.setTitles(listOf(testTitle(1, "Morning Post"), testTitle(2, "Weekend Magazine", searchable = false)))
        ArchiveFilterManagerImpl().setDeselectedTitleIds(setOf(1))
        val viewModel = ArchiveViewModel(RuntimeEnvironment.getApplication())
        val results = viewModel.searchResultStream.test()
        val loginAsked = viewModel.showLoginMessageEventStream.test()
        assertEquals(15, results.loaded(15).request.totalEntries)

        viewModel.searchQuery("bridge")
        idleUntil { loginAsked.values().size == 1 }
        assertTrue(names(results.values().last()).all { it.startsWith("wm-") })

        ArchiveFilterManagerImpl().setDeselectedTitleIds(emptySet())
        viewModel.notifyTitlesUpdated()
        viewModel.searchQuery("bridge")
        val hits = results.loaded(4)
        assertEquals(listOf("mp-20250314", "mp-20240314", "mp-20230314", "mp-20220314"), names(hits))
        assertEquals("4 hits", (hits.items.first() as HeaderArchiveItem).title)
        assertEquals(1, loginAsked.values().size)

        viewModel.searchQuery("")
        assertEquals(45, results.loaded(20).request.totalEntries)
    }
}
