package se.synenia.media.reader.host

import android.media.MediaPlayer
import android.os.Handler
import android.speech.tts.Voice
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.util.DataSource
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService
import se.synenia.media.reader.thread.EventBus
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.Repository
import stubs.backend.Backend
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The application as Robolectric hosts it for the start command and the tests: it starts the backend
 * stand-in once per sandbox and points the app's API base URL setting at it before the app starts. The host's
 * media decoder and speech voices are set up here too.
 */
class HostApplication : SyneniaReaderApplication() {
    override fun onCreate() {
        wakeMainThreadPosters()
        System.setProperty("reader.api.url", backend.baseUrl)
        ShadowMediaPlayer.setMediaInfoProvider(::mediaInfo)
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        listOf(Locale.UK, Locale("sv", "SE")).forEach {
            ShadowTextToSpeech.addVoice(Voice("${it.toLanguageTag().lowercase()}-x-host", it, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, emptySet()))
        }
        super.onCreate()
    }

    /** Robolectric ends each test's application here; the next one starts Koin afresh. */
    override fun onTerminate() {
        // The app's downloads outlive the test's application: they end here, while the test's graph still serves
        // them (at most ten seconds, then cancelled), so that a later test neither waits on nor races one of them.
        val downloads = IssueDownloadService::class.java.getDeclaredField("downloads").apply { isAccessible = true }
        fun running() = synchronized(IssueDownloadService) { (downloads.get(IssueDownloadService) as Map<*, *>).keys.toList() }
        val end = System.currentTimeMillis() + 10_000
        while (running().isNotEmpty() && System.currentTimeMillis() < end) Thread.sleep(50)
        running().forEach { IssueDownloadService.cancelJob(it as IssueIdentifier) }
        // So do the request jobs that the repository has queued: one done later would post its answer to a later test's screens.
        GlobalContext.getOrNull()?.getOrNull<Repository>()?.let { repository ->
            val done = CountDownLatch(1)
            repository.postRequest { done.countDown() }
            done.await(10, TimeUnit.SECONDS)
        }
        // The screens and parts a test leaves open stay on the app's bus, which outlives it: they leave it here, so that a
        // later test's events do not have them fetch again while that test starts.
        val bus = EventBus.getDefault()
        val subscribers = de.greenrobot.event.EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }
        synchronized(bus) { (subscribers.get(bus) as Map<*, *>).keys.toList() }.forEach { bus.unregister(it) }
        stopKoin()
        super.onTerminate()
    }

    /**
     * The app's buses outlive each test's main looper, whose messages Robolectric drops when a test ends: a bus whose
     * main-thread poster had sent a message then would wait for it and hold every later event, so each poster gets one anew.
     */
    private fun wakeMainThreadPosters() {
        val named = EventBus::class.java.getDeclaredField("namedInstances").apply { isAccessible = true }.get(null) as Map<*, *>
        val poster = de.greenrobot.event.EventBus::class.java.getDeclaredField("mainThreadPoster").apply { isAccessible = true }
        (named.values + EventBus.getDefault()).map { poster.get(it) as Handler }.forEach { it.sendMessage(it.obtainMessage()) }
    }

    /**
     * The host's media decoder: a stream it can fetch lasts as long as its X-Content-Duration header says. One that answers
     * with an error or can't be reached never gets ready: its player reports an error once prepared for, as a device's does.
     */
    private fun mediaInfo(source: DataSource): ShadowMediaPlayer.MediaInfo {
        val seconds = runCatching {
            val url = DataSource::class.java.getDeclaredField("dataSource").apply { isAccessible = true }.get(source) as String
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.takeIf { it.responseCode == 200 }?.getHeaderField("X-Content-Duration")?.toDouble()
        }.getOrNull()
        if (seconds != null) return ShadowMediaPlayer.MediaInfo((seconds * 1000).toInt(), 0)
        val unplayable = ShadowMediaPlayer.MediaInfo(0, -1)
        val error = unplayable.scheduleErrorAtOffset(0, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO)
        unplayable.removeEvent(error)
        Handler(mainLooper).post {
            players.filter { it.dataSource == source && it.state == ShadowMediaPlayer.State.PREPARING }.forEach { it.postEvent(error) }
        }
        return unplayable
    }

    /** The players that the app made, for the decoder's errors. */
    private val players = Collections.newSetFromMap(WeakHashMap<ShadowMediaPlayer, Boolean>())

    companion object {
        val backend: Backend by lazy { Backend.start() }
    }
}
