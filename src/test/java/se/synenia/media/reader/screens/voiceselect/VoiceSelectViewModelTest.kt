/*
 * Checks that choosing a voice in VoiceSelectViewModel marks only that voice as selected, and that
 * a TtsManager made afterwards starts with it. Voices are added to Robolectric's shadow engine,
 * and Koin supplies a TtsManager whose engine has reported a successful init.
 */
package se.synenia.media.reader.screens.voiceselect

import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import se.synenia.media.reader.screens.voiceselect.adapter.model.VoiceDisplayObject
import se.synenia.media.reader.utils.Preferences
import unnamed.TtsManager
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class VoiceSelectViewModelTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theChosenVoiceIsSelectedAndKeptForTheNextStart() {
        // Both voices use Locale.ROOT, so only their names tell them apart.
        listOf("en-gb-voice", "sv-se-voice").forEach {
            ShadowTextToSpeech.addVoice(Voice(it, Locale.ROOT, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, emptySet()))
        }
        stopKoin(); startKoin { modules(module { single { startedTtsManager() } }) }
        val viewModel = VoiceSelectViewModel()
        val rows = viewModel.voiceStream.test()
        // Lets the first voice list reach the observer before the selection.
        idle()
        viewModel.selectVoice("sv-se-voice")
        idle()
        // Reads only the last emitted list, and only its VoiceDisplayObject rows.
        val selected = rows.values().last().filterIsInstance<VoiceDisplayObject>().filter { it.isSelected }
        assertEquals(listOf("sv-se-voice"), selected.map { it.name })

        assertEquals("sv-se-voice", startedTtsManager().ttsSubject.value!!.voice!!.name)
    }

    private fun startedTtsManager(): TtsManager =
        TtsManager(RuntimeEnvironment.getApplication(), Preferences.getPreferences()).also {
            // Reports init success to the engine just created, through the shadow's listener.
            shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
