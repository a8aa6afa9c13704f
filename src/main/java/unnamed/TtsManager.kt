/*
 * Wraps Android's TextToSpeech engine for the app, publishing its state through RxJava
 * BehaviorSubjects so each new subscriber gets the latest value at once. The engine is built with
 * this object as its init listener. Until onInit reports success, the voice list stays empty and
 * the active voice is null. The chosen voice name is kept in SharedPreferences and read back at
 * init. speak keeps a single completion callback, keyed by a fresh utterance id, and runs it on
 * the main thread when the engine reports that id done.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.koin.java.KoinJavaComponent
import se.synenia.media.reader.app.BuildConfig
import se.synenia.tts.Voice
import java.util.Locale
import java.util.UUID

/** The voice in use, or none. */
class ActiveVoice(@JvmField val voice: Voice?)

/**
 * Starts as DOWNLOADING and becomes DONE when onInit runs, whether or not the engine started.
 */
enum class VoiceDownloadState { DOWNLOADING, DONE }

/**
 * The app's text to speech on Android's TextToSpeech: the voices (loading while the engine starts), the chosen
 * voice, kept in preferences, the speech rate and speaking.
 */
class TtsManager(private val context: Context, private val preferences: SharedPreferences) : TextToSpeech.OnInitListener {
    /**
     * The progress callbacks post through this main-looper handler, so the onDone map is read and
     * each callback runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Maps an utterance id to its completion callback; speak and stop clear it, so it holds at
     * most one entry.
     */
    private val onDone = HashMap<String, () -> Unit>()
    var voices: List<Voice> = emptyList()
        private set

    @JvmField val voicesStream: BehaviorSubject<List<Voice>> = BehaviorSubject.createDefault(emptyList())
    @JvmField val downloadStateStream: BehaviorSubject<VoiceDownloadState> = BehaviorSubject.createDefault(VoiceDownloadState.DOWNLOADING)
    @JvmField val ttsSubject: BehaviorSubject<ActiveVoice> = BehaviorSubject.createDefault(ActiveVoice(null))
    /**
     * Both of these are the same subject as ttsSubject under other names.
     */
    @JvmField val activeVoiceStream: Observable<ActiveVoice> = ttsSubject
    @JvmField val currentVoice: Observable<ActiveVoice> = ttsSubject

    /**
     * Built after the fields above, so onInit can find the subjects and the handler ready when it
     * fires.
     */
    private val engine = TextToSpeech(context.applicationContext, this)

    /**
     * The setter forwards each value to the engine; the default of 1 is not sent until the first
     * assignment.
     */
    var speechRate = 1f
        set(value) {
            field = value
            engine.setSpeechRate(value)
        }

    init {
        engine.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) = Unit

            override fun onDone(utteranceId: String) {
                // Remove-then-invoke runs a callback at most once; if speak or stop cleared the
                // map first, the lookup yields null and nothing runs.
                handler.post { onDone.remove(utteranceId)?.invoke() }
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String) {
                // On error the callback is dropped without being run.
                handler.post { onDone.remove(utteranceId) }
            }
        })
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // True unless the default synth setting equals the Google package name; a null setting
            // also gives true.
            val systemVoices = Settings.Secure.getString(context.contentResolver, Settings.Secure.TTS_DEFAULT_SYNTH) != GOOGLE_TTS
            // A null engine voice set becomes an empty list, and the voices are sorted by name.
            voices = engine.voices.orEmpty().map { Voice(it.name, systemVoices, it, this) }.sortedBy { it.name }
            val saved = preferences.getString(PREF_VOICE, BuildConfig.DEFAULT_TTS_VOICE)
            val chosen = voices.find { it.name == saved }
            // If the saved name matches no voice, chosen is null and the engine keeps its current
            // voice.
            chosen?.let { engine.voice = it.voice }
            voicesStream.onNext(voices)
            // With no saved match, falls back to the voice wrapping the engine's current voice;
            // that can still be null.
            ttsSubject.onNext(ActiveVoice(chosen ?: voices.find { it.voice == engine.voice }))
        }
        // Sent on failure too, so listeners see DONE with an empty voice list.
        downloadStateStream.onNext(VoiceDownloadState.DONE)
    }

    /** Speaks with this voice from now on, and remembers it. */
    fun setActiveVoice(voice: Voice) {
        engine.voice = voice.voice
        preferences.edit().putString(PREF_VOICE, voice.name).apply()
        ttsSubject.onNext(ActiveVoice(voice))
    }

    /** A chosen voice keeps its own language. */
    fun setLanguage(locale: Locale) {
        // Ignored while a voice is active, so a later locale never overrides the chosen voice.
        if (ttsSubject.value?.voice == null) engine.language = locale
    }

    /** Speaks text in place of anything being spoken; whenDone runs on the main thread once it is all said, unless replaced first. */
    fun speak(text: CharSequence, whenDone: () -> Unit) {
        val id = UUID.randomUUID().toString()
        // Clearing first means only the newest whenDone can fire, and QUEUE_FLUSH also drops any
        // queued speech.
        onDone.clear()
        onDone[id] = whenDone
        engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, id)
    }

    fun stop() {
        // Clearing before stopping means the interrupted utterance's whenDone never runs.
        onDone.clear()
        engine.stop()
    }

    companion object {
        private const val PREF_VOICE = "tts_voice"
        private const val GOOGLE_TTS = "com.google.android.tts"

        /**
         * Resolved from Koin's global container, so a TtsManager definition must be registered
         * before this is called.
         */
        @JvmStatic
        fun getInstance(): TtsManager = KoinJavaComponent.get(TtsManager::class.java)
    }
}
