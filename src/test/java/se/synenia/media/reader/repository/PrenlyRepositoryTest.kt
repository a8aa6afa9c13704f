/*
 * Runs PrenlyRepository against a fresh stub backend that is started before each test and stopped
 * after it, with a MemoryStorage to show what the repository stores. One test lists the latest
 * issues and logs in with a wrong password, then the right one. The other requests an issue
 * without logging in, then as a user without access, then as one with access.
 */
package se.synenia.media.reader.repository

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.synenia.prenly.domain.model.HttpError
import se.synenia.prenly.domain.model.IssueIdentifier
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class PrenlyRepositoryTest {
    private lateinit var backend: Backend
    private val storage = MemoryStorage()

    @Before
    fun startBackend() {
        backend = Backend.start()
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun latestIssuesAndLogin() {
        val repository = backendRepository(backend, storage)
        val latest = repository.requestLatestIssues(1, 2).blockingFirst()
        // The two latest issues, newest first.
        assertEquals(listOf(IssueIdentifier(1, "mp-20250314"), IssueIdentifier(1, "mp-20250313")), latest.data.map { it.identifier })
        assertEquals("c-mp-0314", latest.data[0].thumbnail!!.id)

        assertTrue(repository.authenticate("anna", "wrong", true).error is HttpError.ValidationFailedError)
        // A failed login stores no token, so the user info request right after it is refused as
        // unauthenticated.
        assertEquals("", storage.token)
        assertTrue(repository.blockingRequestUserInfo().error is HttpError.InvalidAuthTokenError)

        assertNull(repository.authenticate("anna", "anna-pass", true).error)
        // A good login stores the backend's token, and the user info call then fills the storage's
        // user and global event data.
        assertEquals("tok-anna-7f3a", storage.token)
        assertNull(repository.blockingRequestUserInfo().error)
        assertEquals("Anna", storage.user.firstname)
        assertEquals("C-1001", storage.globalEventData["customer_number"])
        assertTrue(repository.observeUserInfo().blockingFirst().isLoggedIn)
    }

    @Test
    fun issueContentNeedsAccess() {
        val repository = backendRepository(backend, storage)
        val identifier = IssueIdentifier(1, "mp-20250314")
        assertTrue(repository.requestIssue(identifier, true).error is HttpError.InvalidAuthTokenError)
        repository.authenticate("bo", "bo-pass", true)
        // bo's login succeeds, yet this issue is refused with an access error.
        assertTrue(repository.requestIssue(identifier, true).error is HttpError.AccessDeniedError)
        repository.authenticate("anna", "anna-pass", true)
        val issue = repository.requestIssue(identifier, true).data
        // Two spreads of one page each; the second page's first box links article 2.
        assertEquals(listOf(1, 1), issue.replicaSpreads.map { it.pageCount })
        assertEquals(2, issue.replicaSpreads[1].pages[0].boxes[0].articleId)
        assertEquals(listOf("Harbour bridge plans approved"), repository.requestArticleWithDocument("mp-20250314", listOf(1), true).data.map { it.name })
        assertTrue(repository.requestBundleToken(identifier, null, true).data.bundleToken.isNotEmpty())
    }
}
