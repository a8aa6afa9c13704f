package se.synenia.tts

import unnamed.TtsManager
import java.util.Locale

/** The reader screens' static access to the app's text to speech. */
object TtsService {
    @JvmStatic
    fun setSpeechRate(rate: Float) {
        TtsManager.getInstance().speechRate = rate
    }

    /** locale as a title gives it, e.g. "sv_SE". */
    @JvmStatic
    fun setLanguage(locale: String?) {
        locale?.let { TtsManager.getInstance().setLanguage(Locale.forLanguageTag(it.replace('_', '-'))) }
    }

    @JvmStatic
    fun stopTtsOnly() = TtsManager.getInstance().stop()

    @JvmStatic
    fun getVoices(): Array<Voice> = TtsManager.getInstance().voices.toTypedArray()
}
