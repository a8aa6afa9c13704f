/*
 * The test first sets tts_enabled in the default preferences. It then creates TtsManager, reports
 * the engine's init as successful through ShadowTextToSpeech, fetches issue tb-20250314 of title
 * 3, and opens ArticleReaderActivity on article 1. From there it checks in order: the play button
 * speaks the first sentence and swaps to the pause button, a MediaButtonAnnouncer event stops
 * reading, and a media play-pause key resumes it. A tap in the text or a jump onto a link moves or
 * stops reading, and reading continues onto the pager's second page and stops there. Each step
 * relies on the engine state the previous step left behind.
 */
package se.synenia.media.reader.reader

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.preference.PreferenceManager
import androidx.core.view.descendants
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.ArticleReaderActivity
import se.synenia.media.reader.base.service.MediaButtonAnnouncer
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.widget.ReaderTextView
import se.synenia.prenly.domain.model.IssueIdentifier
import unnamed.TtsManager
import java.time.Duration

/** Reading an article aloud in the article reader of the app's graph, on the host's speech engine. */
@RunWith(RobolectricTestRunner::class)
class ReadAloudTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * settle only draws once this is set, so the settle calls before the activity exists just run
     * the looper.
     */
    private var shown: Activity? = null

    /** The looper runs and the screen is drawn, as a device draws its frames (a pager's turn goes on so). */
    private fun settle() = repeat(12) {
        // Each of the 12 rounds gives 50 ms of looper time, a draw of the window into a 480×800
        // bitmap and 20 ms of real sleep. That is 600 ms of looper time per settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        shown?.window?.decorView?.draw(Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)))
        Thread.sleep(20)
    }

    @Test
    fun playPausesAndMediaButtonsToggleTheReadingOfTheShownArticle() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("tts_enabled", true).commit()
        // Creating the manager creates its TextToSpeech, which is what getLastTextToSpeechInstance
        // returns on the next line.
        TtsManager.getInstance()
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The test calls the engine's init listener itself, with SUCCESS.
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        val issue = IssueIdentifier(3, "tb-20250314")
        // data!! throws here if the issue did not load, before any activity is built.
        PrenlyIssueManager.getInstance().fetchIssue(issue) {}.data!!
        val intent = ArticleReaderActivity.buildActivityIntent(app, issue, issue, 1, null, false)
        val activity = Robolectric.buildActivity(ArticleReaderActivity::class.java, intent).setup().get().also { shown = it; settle() }

        activity.requireViewById<View>(R.id.play_button).performClick()
        // trim drops the whitespace that can trail a spoken sentence, as with "First sentence. "
        // in ReaderTest.
        assertEquals("Bridge budget set", engine.lastSpokenText.trim())
        assertTrue(activity.requireViewById<View>(R.id.pause_button).isShown)

        MediaButtonAnnouncer.eventsStream.onNext(Unit)
        settle()
        assertTrue(engine.isStopped)
        // The count is taken while stopped, so resuming is expected to add exactly one utterance.
        val said = engine.spokenTextList.size
        assertFalse(activity.requireViewById<View>(R.id.pause_button).isShown)
        activity.onKeyUp(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        assertFalse(engine.isStopped)
        assertEquals(said + 1, engine.spokenTextList.size)
        assertTrue(activity.requireViewById<View>(R.id.pause_button).isShown)

        // A tap in the text moves the reading there (here past its end); a tap on a link stops the reading as it opens the link.
        val paragraph = activity.requireViewById<ViewPager>(R.id.view_pager).descendants.filterIsInstance<ReaderTextView>().first { "full budget" in it.text }
        // The tap lands at x = width − 1, y = 1, the top right corner of the paragraph, which the
        // test's comment places past the text's end. Reading then speaks the whole paragraph.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { paragraph.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, paragraph.width - 1f, 1f, 0)) }
        assertEquals("Read the full budget online.", engine.lastSpokenText)
        // Reflection reads the view's private reader field so that goToCharacter can be called
        // with a character index directly.
        val reader = ReaderTextView::class.java.getDeclaredField("reader").apply { isAccessible = true }.get(paragraph) as Reader
        // The index is where "full budget" starts. Per the comment above, the test treats that as
        // a link, so the jump stops the reading.
        reader.goToCharacter(paragraph.paragraphIndex, paragraph.text.indexOf("full budget"))
        assertTrue(engine.isStopped)
        assertFalse(activity.requireViewById<View>(R.id.pause_button).isShown)

        // Reading on, the reader turns to the next page and reads it; after the last page it stops.
        activity.requireViewById<View>(R.id.play_button).performClick()
        // Three settles give 1.8 s of looper time for the reading to finish the page and the pager
        // to turn.
        repeat(3) { settle() }
        // Item 1 is the second page. Its last sentence is expected to be the last one spoken,
        // after which the pause button is gone.
        assertEquals(1, activity.requireViewById<ViewPager>(R.id.view_pager).currentItem)
        assertEquals("Every street gets a green bin for food waste.", engine.lastSpokenText)
        assertFalse(activity.requireViewById<View>(R.id.pause_button).isShown)
    }
}
