/*
 * Opens the article reader on a fetched issue, changes the text size and the display mode through
 * the reader settings dialog, and checks that the open article redraws, the top bar is recoloured
 * and both values are saved. body finds the article's text view by its text each time it is
 * called, so the size after the change is read from the view then shown. settle runs after each
 * step so that posted layout and dialog work completes.
 */
package se.synenia.media.reader.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.core.view.descendants
import com.google.android.material.button.MaterialButtonToggleGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.ArticleReaderActivity
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.model.DisplayMode
import se.synenia.media.reader.widget.ReaderTextView
import se.synenia.prenly.domain.model.IssueIdentifier
import java.time.Duration

/** The reader's text settings, opened from the article reader on a stand-in issue through the app's graph. */
@RunWith(RobolectricTestRunner::class)
class ReaderSettingsDialogTest {
    /**
     * 12 slices of 50 ms, 600 ms of looper time, with 20 ms sleeps so background work can post
     * back.
     */
    private fun settle() = repeat(12) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }

    @Test
    fun changesArePersistedAndTheOpenReaderRedraws() {
        val issue = IssueIdentifier(3, "tb-20250314")
        PrenlyIssueManager.getInstance().fetchIssue(issue) {}.data!!
        val activity = Robolectric.buildActivity(ArticleReaderActivity::class.java,
            ArticleReaderActivity.buildActivityIntent(RuntimeEnvironment.getApplication(), issue, issue, 1, null, false)).setup().get()
        settle()
        fun body() = activity.requireViewById<View>(R.id.view_pager).let { it as android.view.ViewGroup }.descendants
            .filterIsInstance<ReaderTextView>().first { it.text.toString() == "The council set aside 40 million for the bridge." }
        // Measured before the dialog opens, to compare after the change.
        val sizeBefore = body().textSize

        // The font settings button opens the dialog, which is then found by its tag.
        activity.requireViewById<View>(R.id.font_settings).performClick()
        settle()
        val view = activity.supportFragmentManager.findFragmentByTag(ReaderSettingsDialog.TAG)!!.requireView()
        view.requireViewById<View>(R.id.text_size_increase).performClick()
        view.requireViewById<MaterialButtonToggleGroup>(R.id.display_mode_container).check(R.id.display_mode_inverted_button)
        settle()

        // After one increase the indicator reads 109%, the same value as the 1.09 stored below.
        assertEquals("109%", view.requireViewById<TextView>(R.id.text_size_indicator).text.toString())
        assertTrue(body().textSize > sizeBefore)
        // The top bar takes the inverted mode's bar background colour.
        assertEquals(DisplayMode.INVERTED.getColor(DisplayMode.ColorType.barBackgroundColor, activity),
            (activity.requireViewById<View>(R.id.top_bar).background as ColorDrawable).color)

        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        assertEquals(1.09f, prefs.getFloat("text_size_factor", 0f))
        // Inverted is stored as index 1.
        assertEquals(1, prefs.getInt("display_mode_index", 0))
        // getValues reads the same preferences back as a factor and a DisplayMode.
        val values = ReaderSettingsDialog.getValues(activity)
        assertEquals(1.09f, values.textSizeFactor)
        assertEquals(DisplayMode.INVERTED, values.displayMode)
    }
}
