/*
 * Checks the downloaded-content view model against issues marked offline in the issue cache. It
 * covers the list's order, the header count, opening an issue and deleting an insert. Each test
 * starts a Backend and a fresh Koin graph whose Repository and ApiConfiguration both point at it.
 * The download helper writes issue info and download dates straight into IssueInfoCache, and
 * PrenlyIssueManager is synced before the view model is built. Teardown empties the table, the
 * files on disk and the manager's downloaded set.
 */
package se.synenia.media.reader.screens.mycontent

import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.synenia.media.reader.database.AppDatabase
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.event.OpenIssueEvent
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.repository.MemoryStorage
import se.synenia.media.reader.repository.backendRepository
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter
import se.synenia.media.reader.screens.adapter.items.HeaderArchiveItem
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem
import se.synenia.media.reader.screens.mycontent.downloaded.DownloadedViewModel
import se.synenia.media.reader.testutil.apiConfiguration
import se.synenia.media.reader.testutil.idleUntil
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.utils.StorageUtils
import se.synenia.prenly.domain.model.InsertIssue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo
import se.synenia.prenly.domain.model.Media
import se.synenia.prenly.domain.model.Repository
import stubs.backend.Backend
import unnamed.ApiConfiguration

@RunWith(RobolectricTestRunner::class)
class DownloadedViewModelTest {
    /**
     * Started anew in start and stopped last in stop, after Koin, whose singletons were built from
     * it.
     */
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend.start()
        // stopKoin comes first because startKoin fails while a Koin application is already
        // running. Each single is built on first request, from this test's backend.
        stopKoin(); startKoin { modules(module {
            single<Repository> { backendRepository(backend, MemoryStorage()) }
            single<ApiConfiguration> { apiConfiguration(backend) }
        }) }
    }

    /** The database and the issues' files outlive the test's application: the issues this test listed go with them. */
    @After
    fun stop() {
        // A null where clause deletes every row of the issues table. After that, the caches of
        // titles 1 to 3, the only titles download uses here, are loaded again.
        AppDatabase.get().writableDatabase.delete("issues", null, null)
        listOf(1, 2, 3).forEach { IssueInfoCache.getCache(it).load() }
        StorageUtils.deleteAllTitlesOnDisk()
        // Synced last, once the rows and files are gone, so the manager's downloaded set matches
        // the emptied state.
        PrenlyIssueManager.getInstance().syncDownloadedIssues()
        stopKoin()
        backend.stop()
    }

    /**
     * Puts one issue into the cache as if it had finished downloading at the given time. Every
     * insert is filed under title 2 with a cover Media named c- plus its id. The test's title-2
     * download has the same identifier, so the insert and that download are one issue.
     */
    private fun download(titleId: Int, issueId: String, at: DateTime, inserts: List<String> = emptyList()) {
        val id = IssueIdentifier(titleId, issueId)
        val insertIssues = inserts.map { InsertIssue(IssueIdentifier(2, it), Media("c-$it")) }
        // The info goes into the title's cache first, and the writer then sets the offline flag
        // and the download date on that same identifier.
        IssueInfoCache.getCache(titleId).update(listOf(IssueInfo(id, issueId, Media("c-$issueId"), null, insertIssues, false)), false)
        IssueInfoCache.getWriter(id).setAvailableOffline(true).setDownloadedDate(at).commit()
    }

    @Test
    fun listsDownloadsNewestFirstWithInsertsAfterTheirIssueOpensAndDeletesOne() {
        // Times relative to first are as follows. The newest title-1 issue is at +2h. The title-1
        // issue with an insert and the title-2 insert itself are at +1h. Another title-1 issue is
        // at +0h and the title-3 issue at -1h. The expected list is newest first, with the insert
        // placed straight after its issue even though the two share a time.
        val first = DateTime(2025, 3, 10, 8, 0)
        download(2, "wm-20250308", first.plusHours(1))
        download(1, "mp-20250308", first.plusHours(1), inserts = listOf("wm-20250308"))
        download(1, "mp-20250312", first.plusHours(2))
        download(1, "mp-20250214", first)
        download(3, "tb-20250228", first.minusHours(1))
        // Synced after every download is written and before the view model exists, so the manager
        // knows all five issues.
        PrenlyIssueManager.getInstance().syncDownloadedIssues()

        val viewModel = DownloadedViewModel(RuntimeEnvironment.getApplication())
        // The test observer records every emitted state. ids reads only the last state's browsable
        // previews, which skips the header item.
        val states = viewModel.itemsStream.test()
        fun ids() = states.values().last().items.filterIsInstance<PublicationPreviewBrowsableItem>().map { it.issueIdentifier.issueId }
        // The isNotEmpty check comes first because last() on an empty list throws, and && stops
        // before ids runs.
        idleUntil { states.values().isNotEmpty() && ids().size == 5 }
        assertEquals(listOf("mp-20250312", "mp-20250308", "wm-20250308", "mp-20250214", "tb-20250228"), ids())
        // The header is the list's first item and counts the five previews.
        assertEquals("5 downloaded publications", (states.values().last().items.first() as HeaderArchiveItem).title)

        val opened = mutableListOf<OpenIssueEvent>()
        // Collects every OpenIssueEvent posted while it is registered; it is unregistered once one
        // has arrived.
        val subscriber = object { fun onEvent(event: OpenIssueEvent) = opened.add(event) }
        EventBus.getDefault().register(subscriber)
        // Index 4 is the last preview, the title-3 issue with the earliest download time.
        val bulletin = states.values().last().items.filterIsInstance<PublicationPreviewBrowsableItem>()[4]
        viewModel.handleAction(PublicationPreviewAdapter.PublicationPreviewActions.OpenIssue(bulletin))
        idleUntil { opened.size == 1 }
        EventBus.getDefault().unregister(subscriber)
        assertEquals(bulletin.issueIdentifier, opened[0].mIssue.identifier)
        val manager = PrenlyIssueManager.getInstance()
        // Opening starts work in the manager. The test waits until the issue's first page is on
        // disk and no download status is left, so nothing still running overlaps the delete below.
        idleUntil {
            StorageUtils.mediaExists(bulletin.issueIdentifier, "tb-20250228-p1") && manager.getIssueDownloadStatusFlow().blockingFirst().isEmpty()
        }

        // Index 2 is the title-2 insert, which sits right after its title-1 issue.
        val insert = states.values().last().items.filterIsInstance<PublicationPreviewBrowsableItem>()[2]
        viewModel.deleteItemClicked(insert)
        // Deleting the insert removes only it from the list; its parent issue stays, and the cache
        // no longer marks the insert as offline.
        idleUntil { ids().size == 4 }
        assertEquals(listOf("mp-20250312", "mp-20250308", "mp-20250214", "tb-20250228"), ids())
        assertEquals(false, IssueInfoCache.get(insert.issueIdentifier)!!.isAvailableOffline)
    }
}
