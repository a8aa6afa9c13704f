package se.synenia.media.reader.reader

import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.KeyEvent
import android.view.View
import android.preference.PreferenceManager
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
import se.synenia.prenly.domain.model.IssueIdentifier
import unnamed.TtsManager
import java.time.Duration

/** Reading an article aloud in the article reader of the app's graph, on the host's speech engine. */
@RunWith(RobolectricTestRunner::class)
class ReadAloudTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun settle() = repeat(12) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }

    @Test
    fun playPausesAndMediaButtonsToggleTheReadingOfTheShownArticle() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("tts_enabled", true).commit()
        TtsManager.getInstance()
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        val issue = IssueIdentifier(3, "tb-20250314")
        PrenlyIssueManager.getInstance().fetchIssue(issue) {}.data!!
        val intent = ArticleReaderActivity.buildActivityIntent(app, issue, issue, 1, null, false)
        val activity = Robolectric.buildActivity(ArticleReaderActivity::class.java, intent).setup().get().also { settle() }

        activity.requireViewById<View>(R.id.play_button).performClick()
        assertEquals("Bridge budget set", engine.lastSpokenText.trim())
        assertTrue(activity.requireViewById<View>(R.id.pause_button).isShown)

        MediaButtonAnnouncer.eventsStream.onNext(Unit)
        settle()
        assertTrue(engine.isStopped)
        val said = engine.spokenTextList.size
        assertFalse(activity.requireViewById<View>(R.id.pause_button).isShown)
        activity.onKeyUp(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        assertFalse(engine.isStopped)
        assertEquals(said + 1, engine.spokenTextList.size)
        assertTrue(activity.requireViewById<View>(R.id.pause_button).isShown)
    }
}
