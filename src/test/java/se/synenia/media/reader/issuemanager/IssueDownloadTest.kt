/*
 * Tests issue downloads against a stub backend. Before each test, a fresh Koin context gives a
 * Repository and an ApiConfiguration that both point at that backend, and both read the token from
 * one in-memory storage, so a test can change the token between requests. Downloads run either as
 * a FetchCompleteIssueJob on the test thread, with a Recorder that counts media files and can
 * cancel, or through PrenlyIssueManager while the main looper is idled until its callback
 * completes. Outcomes are read back from IssueInfoCache, from StorageUtils on disk and from events
 * on the EventBus. After each test the issues table is emptied, Koin is stopped and the backend
 * shuts down.
 */
package se.synenia.media.reader.issuemanager

import android.os.Looper
import java.util.concurrent.CompletableFuture
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.synenia.media.reader.database.AppDatabase
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.event.AccessDeniedEvent
import se.synenia.media.reader.event.SubscriptionRequiredEvent
import se.synenia.media.reader.event.TrialPeriodExpiredEvent
import se.synenia.media.reader.job.DeleteOldIssuesJob
import se.synenia.media.reader.job.FetchCompleteIssueJob
import se.synenia.media.reader.repository.MemoryStorage
import se.synenia.media.reader.repository.backendRepository
import se.synenia.media.reader.testutil.idleUntil
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.utils.Preferences
import se.synenia.media.reader.utils.StorageUtils
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.Repository
import stubs.backend.Backend
import unnamed.ApiConfiguration

@RunWith(RobolectricTestRunner::class)
class IssueDownloadTest {
    private lateinit var backend: Backend
    /**
     * Shared by the repository and the configuration; because authorizationToken is a getter, a
     * later change to token applies to the next request.
     */
    private val storage = MemoryStorage().apply { token = "tok-anna-7f3a" }

    /** Records the access events the bus delivers. */
    class AccessEvents {
        /**
         * Keeps the events in delivery order, which the denial test compares against an ordered
         * list of classes.
         */
        val received = mutableListOf<Any>()

        fun onEvent(event: AccessDeniedEvent) = received.add(event)

        fun onEvent(event: TrialPeriodExpiredEvent) = received.add(event)

        fun onEvent(event: SubscriptionRequiredEvent) = received.add(event)
    }

    /** Counts what the job tells; cancels it after cancelAfter media files. */
    class Recorder(private val cancelAfter: Int = -1) : FetchCompleteIssueJob.Listener {
        /**
         * Must be set before the job runs, since onMediaFetched may cancel it; download() sets it.
         */
        lateinit var job: FetchCompleteIssueJob
        var fetched = 0
        var done = false

        override fun onDownloadStarted() {}
        override fun onIssueReady(issue: Issue) {}
        override fun onMediaStarted(index: Int, total: Int) {}
        override fun onMediaFetched(done: Int, total: Int) {
            fetched = done
            // Cancels only when the reported count equals cancelAfter; with cancelAfter = 1, the
            // job is cancelled right after the first media file.
            if (done == cancelAfter) job.cancel()
        }
        override fun onDone() { done = true }
        override fun onAccessDenied() {}
        /**
         * Rethrows the job's failure from inside the listener call.
         */
        override fun onFailed(throwable: Throwable) = throw throwable
    }

    @Before
    fun start() {
        backend = Backend.start()
        val configuration = object : ApiConfiguration {
            override val authorizationToken get() = storage.token
            override val baseJsonRpcUrl = backend.baseUrl
            override val baseRestUrl = backend.baseUrl
            override val clientId = "test-client"
            override val clientSecret = "test-secret"
            override val deviceUuidString = "device-1"
            override val versionName = "12.5.0"
        }
        // The Koin context is stopped first, because startKoin fails while another context is
        // still running.
        stopKoin(); startKoin { modules(module {
            single<Repository> { backendRepository(backend, storage) }
            single<ApiConfiguration> { configuration }
        }) }
    }

    /** The database outlives the test's application: the issues this test listed go with it. */
    @After
    fun stop() {
        // Removes every row of the issues table.
        AppDatabase.get().writableDatabase.delete("issues", null, null)
        stopKoin()
        backend.stop()
    }

    /**
     * Runs the job on the calling thread and returns the recorder once run() returns.
     */
    private fun download(identifier: IssueIdentifier, recorder: Recorder = Recorder()) =
        recorder.also { FetchCompleteIssueJob(identifier, {}, it).also { job -> it.job = job }.run() }

    /**
     * Also false when the cache has no entry for the identifier.
     */
    private fun offline(identifier: IssueIdentifier) = IssueInfoCache.get(identifier)?.isAvailableOffline == true

    @Test
    fun downloadedIssueIsFoundAfterRestart() {
        val identifier = IssueIdentifier(1, "mp-20250314")
        val started = mutableListOf<Int>()
        val downloaded = CompletableFuture<List<IssueIdentifier>>()
        PrenlyIssueManager.getInstance().downloadIssue(identifier, object : IssueManager.DownloadIssueCallback {
            override fun onDownloaded(issueIdentifiers: Array<IssueIdentifier>) { downloaded.complete(issueIdentifiers.toList()) }
            override fun onDownloadStarted() {}
            override fun onDownloadProgress(indexStarted: Int) { started.add(indexStarted) }
            override fun onFail(throwable: Throwable) { downloaded.completeExceptionally(throwable) }
            override fun onAccessDenied() { downloaded.completeExceptionally(AssertionError("denied")) }
        })
        // Callbacks reach the test through the main looper, so it is idled every 10 ms until the
        // future completes.
        while (!downloaded.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf(identifier), downloaded.get())
        // Four indices were started, which matches the four media files that are checked at the
        // end.
        assertEquals(listOf(0, 1, 2, 3), started)
        // An issue's inserts download with it, at its download date.
        val parent = IssueIdentifier(1, "mp-20250308")
        val insert = IssueIdentifier(2, "wm-20250308")
        // No callback is passed, so completion is found by polling until the insert is available
        // offline.
        PrenlyIssueManager.getInstance().downloadIssue(parent, null)
        idleUntil { offline(insert) }
        assertEquals(IssueInfoCache.get(parent)!!.downloadedDate, IssueInfoCache.get(insert)!!.downloadedDate)

        // A fresh manager stands for the app after a restart; it must list the issue and load it
        // from what the first download stored.
        val restarted = PrenlyIssueManager()
        storage.token = ""
        assertTrue(identifier in restarted.downloadedIssuesStream().blockingFirst().map { it.identifier })
        val issue = restarted.loadIssue(identifier).blockingFirst().data
        assertEquals(listOf(1, 2), issue.replicaSpreads.flatMap { it.pages }.map { it.pageNumber })
        assertEquals(listOf("Harbour bridge plans approved", "Spring arrives early"), StorageUtils.getArticlesFromDisk(identifier).map { it.name })
        assertTrue(listOf("p1", "p2", "a1", "a2").all { StorageUtils.mediaExists(identifier, "mp-20250314-$it") })
    }

    @Test
    fun cancelledDownloadKeepsNothing() {
        val identifier = IssueIdentifier(1, "mp-20250308")
        // The job is cancelled after one media file, so it never reaches onDone, and neither the
        // disk nor the cache may keep the issue.
        val recorder = download(identifier, Recorder(cancelAfter = 1))
        assertEquals(1, recorder.fetched)
        assertFalse(recorder.done)
        assertNull(StorageUtils.loadIssueFromDisk(identifier))
        assertFalse(offline(identifier))
    }

    @Test
    fun deniedIssuesPostTheirAccessEventAndAreNotStored() {
        val events = AccessEvents()
        EventBus.getDefault().register(events)
        // Each token is set before its issue is downloaded; the expected event classes follow the
        // same order as these three pairs.
        val denials = listOf(
            "" to IssueIdentifier(1, "mp-20250313"),
            "tok-cy-5d08" to IssueIdentifier(2, "wm-20250301"),
            "tok-bo-91c2" to IssueIdentifier(1, "mp-20250313"),
        )
        for ((token, identifier) in denials) {
            storage.token = token
            assertFalse(download(identifier).done)
            assertNull(StorageUtils.loadIssueFromDisk(identifier))
        }
        EventBus.getDefault().unregister(events)
        // Clears sticky events so that later registrants on the default bus don't receive them.
        EventBus.getDefault().removeAllStickyEvents()
        assertEquals(listOf(AccessDeniedEvent::class, TrialPeriodExpiredEvent::class, SubscriptionRequiredEvent::class),
            events.received.map { it::class })
    }

    @Test
    fun oldIssuesAreDeleted() {
        val old = IssueIdentifier(1, "mp-20231214") // a back issue that only the archive lists
        val recent = IssueIdentifier(1, "mp-20250312")
        assertTrue(download(old).done && download(recent).done)
        // Eight days is more than the seven-day limit below, so only the old issue is past the
        // limit; the recent one keeps today's download date.
        IssueInfoCache.getWriter(old).setDownloadedDate(DateTime.now().minusDays(8)).commit()
        Preferences.setAutoDeleteDays(7)

        // The job's list holds 1, which is the first part of both identifiers.
        DeleteOldIssuesJob(listOf(1)).run()

        assertFalse(offline(old))
        assertNull(StorageUtils.loadIssueFromDisk(old))
        assertTrue(offline(recent))
        assertTrue(StorageUtils.mediaExists(recent, "mp-20250312-p1"))
    }
}
