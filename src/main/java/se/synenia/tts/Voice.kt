package se.synenia.tts

import unnamed.TtsManager

/** A text-to-speech voice; a system voice is one of an engine other than Google's. */
class Voice(val name: String, val isSystemVoice: Boolean, internal val voice: android.speech.tts.Voice, private val manager: TtsManager) {
    fun setActive(active: Boolean) {
        if (active) manager.setActiveVoice(this)
    }
}
