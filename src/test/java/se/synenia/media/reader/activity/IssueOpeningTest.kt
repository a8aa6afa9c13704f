/*
 * Drives StartPageActivity as a given user, with the token stored before the activity is built,
 * and opens issues through IssueDownloadService as the start page's components do. idle runs the
 * main looper with real sleeps until a condition holds or time runs out, because access checks,
 * downloads and the user refresh finish on other threads. open drains what the activity started
 * and keeps the first reader intent; null means no reader started in time. Tests check which
 * reader each issue opens, which dialog each refused case shows, and the daily user refresh and
 * revoked-token logout.
 */
package se.synenia.media.reader.activity

import android.content.Intent
import android.os.Looper
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.synenia.media.reader.database.AppDatabase
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.dialog.LoginModalDialog
import se.synenia.media.reader.dialog.PurchaseModalDialog
import se.synenia.media.reader.dialog.SubscriptionModalDialog
import se.synenia.media.reader.replica.screens.ReplicaActivity
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService
import se.synenia.media.reader.utils.CustomContentCollectionUtil
import se.synenia.media.reader.utils.Preferences
import se.synenia.prenly.domain.model.IssueIdentifier

/** The start page's issue path: opening an issue in its reader, the access gate, and the upkeep on resume. */
@RunWith(RobolectricTestRunner::class)
class IssueOpeningTest {
    /**
     * Class names of the two readers an opened issue may start, matched against started intents'
     * components.
     */
    private val readers = listOf(ReplicaActivity::class.java.name, ArticleReaderActivity::class.java.name)

    /** The database outlives the test's application: the issues this test listed go with it. */
    @After
    fun logOut() {
        Preferences.setPrenlyToken("")
        // A null where clause deletes every row of the issues table.
        AppDatabase.get().writableDatabase.delete("issues", null, null)
    }

    /**
     * The condition is checked before each pass, so an already true condition returns at once. At
     * the deadline idle returns quietly, leaving callers to assert. The default of 10 seconds
     * gives a 10,000 ms deadline.
     */
    private fun idle(seconds: Int = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun startPage(token: String): StartPageActivity {
        // The token is stored before the activity is built, so the activity starts as that user,
        // or logged out when the token is empty.
        Preferences.setPrenlyToken(token)
        return Robolectric.buildActivity(StartPageActivity::class.java).setup().get()
    }

    /** Opens the issue as the start page's components do and returns the reader started for it, if any. */
    private fun open(activity: StartPageActivity, identifier: IssueIdentifier, seconds: Int = 10): Intent? {
        IssueDownloadService.forIssue(identifier).open()
        var reader: Intent? = null
        idle(seconds) {
            // Pulls started intents until none are left and keeps the first whose class is a
            // reader; other intents are discarded.
            generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className in readers }?.let { reader = it }
            reader != null
        }
        return reader
    }

    @Test
    fun anOpenedIssueStartsTheReaderItsContentCallsFor() {
        val activity = startPage("tok-anna-7f3a")
        for ((identifier, reader) in listOf(IssueIdentifier(3, "tb-20250314") to ReplicaActivity::class.java,
                IssueIdentifier(2, "wm-20231202") to ArticleReaderActivity::class.java)) {
            val intent = open(activity, identifier)!!
            // ReplicaActivity is expected for the first issue and ArticleReaderActivity for the
            // second.
            assertEquals(reader.name, intent.component!!.className)
            // The replica reader takes the identifier, the article reader its issue id.
            assertTrue(intent.extras!!.get("issue_id") in listOf(identifier, identifier.issueId))
        }
    }

    @Test
    fun aDeniedIssueOpensNothingAndAsksAsTheConfigAndUserCall() {
        // Logged out, the first issue asks for a purchase and the second for a login. With a
        // token, the second issue shows the subscription notice instead.
        val cases = listOf(
            Triple("", IssueIdentifier(1, "mp-20250314"), PurchaseModalDialog::class.java),
            Triple("", IssueIdentifier(2, "wm-20250308"), LoginModalDialog::class.java),
            Triple("tok-cy-5d08", IssueIdentifier(2, "wm-20250308"), SubscriptionModalDialog::class.java))
        for ((token, identifier, dialog) in cases) {
            val activity = startPage(token)
            // Waits until the issue's info has been cached before opening it.
            idle { IssueInfoCache.get(identifier) != null }
            // A shorter 3 s wait, since no reader is expected here.
            assertEquals(null, open(activity, identifier, seconds = 3))
            idle { activity.supportFragmentManager.fragments.any(dialog::isInstance) }
            // The message names the identifier and token, so a failure shows which case broke.
            assertTrue("$identifier as '$token'", activity.supportFragmentManager.fragments.any(dialog::isInstance))
        }
    }

    @Test
    fun resumingRefreshesTheUserOnceADayAndLogsOutARevokedToken() {
        // A check date two days old makes the refresh due on start.
        Preferences.setUserCheckDate(LocalDate.now().minusDays(2))
        startPage("tok-anna-7f3a")
        // The user is stored before its check date, on the refresh's thread.
        idle { Preferences.getUserCheckDate() == LocalDate.now() && AppDatabase.get().getValue(CustomContentCollectionUtil.STORE_KEY) != null }
        assertEquals("Anna", Preferences.getUser().firstname)
        assertEquals(LocalDate.now(), Preferences.getUserCheckDate())
        // The custom content was stored and is not empty.
        assertTrue(AppDatabase.get().getValue(CustomContentCollectionUtil.STORE_KEY)!!.isNotEmpty())

        // A second start page with a revoked token must clear the stored token.
        startPage("tok-revoked")
        idle { Preferences.getPrenlyToken().isEmpty() }
        assertEquals("", Preferences.getPrenlyToken())
    }
}
