/*
 * Exercises Reader on a plain activity whose content is a vertical LinearLayout of
 * ReaderTextViews. Koin holds only a TtsManager over the app preferences, and the engine's init is
 * reported as successful. The single test checks, in order, that reading speaks one sentence per
 * utterance, that stopping halts it, that a speech-rate change plus resetPos restarts from the top
 * and reads to the end, that goToCharacter picks the sentence holding that character, and that
 * goToCharacter onto a link starts that link's activity.
 */
package se.synenia.media.reader.reader

import android.app.Activity
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.text.SpannableString
import android.text.style.URLSpan
import android.widget.LinearLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import se.synenia.media.reader.utils.Preferences
import se.synenia.media.reader.widget.ReaderTextView
import se.synenia.tts.TtsService
import unnamed.TtsManager

@RunWith(RobolectricTestRunner::class)
class ReaderTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Any running Koin context is stopped first because startKoin throws if one is already
        // started.
        stopKoin(); startKoin { modules(module { single { TtsManager(activity, Preferences.getPreferences()) } }) }
        TtsManager.getInstance()
        // The test invokes the init listener itself with SUCCESS, so the engine counts as ready
        // before any test runs.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun readsTheShownArticleAloudPausesResumesChangesSpeedAndJumpsToATap() {
        val page = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        listOf("First sentence. Second sentence.", "Last paragraph.").forEachIndexed { index, paragraph ->
            page.addView(ReaderTextView(activity).apply { setParagraphIndex(index); text = paragraph })
        }
        activity.setContentView(page)
        // Runs the queued main-looper work from setContentView before the Reader is created.
        idle()
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        val reader = Reader(activity)

        reader.startReading()
        // Each utterance is one sentence, and the first keeps its trailing space: "First sentence.
        // " is 16 characters.
        assertEquals("First sentence. ", tts.lastSpokenText)
        reader.stopReading()
        assertTrue(tts.isStopped)
        idle()
        // After stopping and idling, nothing further was spoken: the list still holds one
        // utterance.
        assertEquals(listOf("First sentence. "), tts.spokenTextList)

        reader.startReading()
        TtsService.setSpeechRate(1.5f)
        // Trace of the expected list: the first run spoke "First sentence. " once, this start
        // speaks it a second time, and resetPos starts over for a third. Reading then goes on
        // through "Second sentence." and "Last paragraph." and ends, so isReading is false.
        reader.resetPos()
        assertEquals(1.5f, TtsManager.getInstance().speechRate)
        idle()
        assertEquals(List(3) { "First sentence. " } + listOf("Second sentence.", "Last paragraph."), tts.spokenTextList)
        assertFalse(reader.isReading())

        // Character 20 of paragraph 0 is the "n" of "Second", since "Second" starts at index 16,
        // so reading starts at the second sentence.
        reader.goToCharacter(0, 20)
        reader.startReading()
        assertEquals("Second sentence.", tts.lastSpokenText)

        // A tap on a link opens it.
        page.addView(ReaderTextView(activity).apply { setParagraphIndex(2); text = SpannableString("A link.").apply { setSpan(URLSpan("https://example.org/"), 2, 6, 0) } })
        idle()
        // Index 3 lies inside the link span, so this call starts an ACTION_VIEW activity for the
        // URL.
        reader.goToCharacter(2, 3)
        assertEquals("https://example.org/", shadowOf(activity).nextStartedActivity.dataString)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
