/*
 * Checks that a FetchIssueListsJob posted to ApiRequestHandler reports its outcome through onDone
 * and leaves the fetched issue lists in both IssueInfoCache and IssuesTable. Before each test a
 * Backend is started, the issues table is emptied, and Koin is restarted with a Repository built
 * over that backend and a MemoryStorage. After each test Koin and the backend are stopped. The
 * test blocks for up to 10 seconds on a CompletableFuture that onDone completes.
 */
package se.synenia.media.reader.job

import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import se.synenia.media.reader.database.AppDatabase
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.database.IssuesTable
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler
import se.synenia.media.reader.repository.MemoryStorage
import se.synenia.media.reader.repository.backendRepository
import se.synenia.prenly.domain.model.Repository
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class FetchIssueListsJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend.start()
        // The database outlives each test's application: lists other tests fetched are dropped.
        AppDatabase.get().writableDatabase.delete("issues", null, null)
        // stopKoin comes first because startKoin throws if a Koin context is already running, for
        // example one left by an earlier test or by the application.
        stopKoin(); startKoin { modules(module { single<Repository> { backendRepository(backend, MemoryStorage()) } }) }
    }

    @After
    fun stop() {
        stopKoin()
        backend.stop()
    }

    @Test
    fun fetchedListsAreDeliveredAndCached() {
        // The future holds the complete titles, the incomplete titles and the titles of every
        // failed group flattened out of the error map's keys, so one assertEquals checks all
        // three.
        val done = CompletableFuture<List<List<Int>>>()
        ApiRequestHandler.postRequest(object : FetchIssueListsJob(listOf(1, 2), 2, listOf("mp-20250214")) {
            override fun onDone(completeTitles: List<Int>, incompleteTitles: List<Int>, errors: Map<List<Int>, Throwable>) {
                done.complete(listOf(completeTitles, incompleteTitles, errors.keys.flatten()))
            }
        })
        // Both titles are expected complete, with none incomplete and no errors. get throws a
        // TimeoutException instead of hanging if onDone never runs.
        assertEquals(listOf(listOf(1, 2), emptyList(), emptyList()), done.get(10, TimeUnit.SECONDS))

        // Title 1's list comes newest first and ends with mp-20250214, the id that was passed to
        // the job.
        val expected = listOf("mp-20250314", "mp-20250313", "mp-20250214")
        assertEquals(expected, IssueInfoCache.getIssueListCopy(1).map { it.identifier.issueId })
        assertEquals(expected, IssuesTable.read(1).map { it.identifier.issueId })
        assertEquals(listOf("wm-20250308", "wm-20250301"), IssuesTable.read(2).map { it.identifier.issueId })
        // The cache lookup goes through the identifier of the first row stored for title 1, so the
        // cache and the table have to agree on that issue.
        assertEquals("Morning Post 14 March 2025", IssueInfoCache.get(IssuesTable.read(1)[0].identifier)!!.name)
    }
}
