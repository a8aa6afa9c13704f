/*
 * Launches the app's start page and tests the settings tab on the app's own dependency graph. It
 * checks the version and login texts, a login that arrives from a job, the subscription management
 * link, copying a support code and deleting downloads. Dialogs are read through Robolectric's
 * latest-dialog record, and each one is confirmed through its ok_button.
 */
package se.synenia.media.reader.screens.settings

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.database.TitleCache
import se.synenia.media.reader.job.AuthenticateUserJob
import se.synenia.media.reader.testutil.idleUntil
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo
import se.synenia.prenly.domain.model.Media

/** The settings tab of the launched app, on the real graph and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    /**
     * Reads a TextView's text as a String; requireViewById throws if the id is missing.
     */
    private fun StartPageActivity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    /**
     * Presses OK on the dialog that opened last; the !! fails the test if that dialog has no such
     * button.
     */
    private fun clickDialogOk() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_button)!!.performClick()

    @Test
    fun showsItsEntriesCopiesASupportCodeAndClearsDownloads() {
        val activity = Robolectric.buildActivity(StartPageActivity::class.java).setup().get()
        // Waits until the settings tab is shown and the titles are loaded before any text is read.
        idleUntil { activity.findViewById<View>(R.id.copy_error_button)?.isShown == true && TitleCache.getTitles().isNotEmpty() }
        assertEquals("Version 12.5.0 (2022021599)", activity.text(R.id.version_text))
        assertEquals("Log in", activity.text(R.id.login_text))
        // A login made elsewhere reaches the tab while it is off screen.
        AuthenticateUserJob("anna", "anna-pass", false, null).run()
        idleUntil { activity.text(R.id.login_text) == "Log out" }
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.delete_account).visibility)
        // The config sells subscriptions: the store's page to manage them is offered.
        idleUntil { activity.requireViewById<View>(R.id.manage_subscriptions).visibility == View.VISIBLE }
        activity.requireViewById<View>(R.id.manage_subscriptions).performClick()
        // The manage entry starts an activity whose data is the store's subscriptions page.
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(activity).nextStartedActivity.dataString)

        activity.requireViewById<View>(R.id.copy_error_button).performClick()
        // The first dialog asks before copying. After OK a different dialog replaces it, and its
        // title label holds the code, which begins with S- and is also put on the clipboard.
        val ask = ShadowDialog.getLatestDialog()
        clickDialogOk()
        idleUntil { ShadowDialog.getLatestDialog() !== ask }
        val code = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.title_label)!!.text.toString()
        assertTrue(code, code.startsWith("S-"))
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())
        clickDialogOk()

        val id = IssueIdentifier(1, "mp-20250312")
        // One issue is marked as downloaded, so the delete has something to clear.
        IssueInfoCache.getCache(1).update(listOf(IssueInfo(id, "Morning Post 12 March 2025", Media("mp-20250312-p1"), null, emptyList(), false)), false)
        IssueInfoCache.getWriter(id).setAvailableOffline(true).setDownloadedDate(DateTime.now()).commit()
        activity.requireViewById<View>(R.id.delete_downloads_button).performClick()
        clickDialogOk()
        // Deleting clears the issue's offline flag, and the cache size text drops to 0 B.
        idleUntil { IssueInfoCache.get(id)?.isAvailableOffline == false }
        idleUntil { activity.text(R.id.cache_size_text) == "0 B" }
    }
}
