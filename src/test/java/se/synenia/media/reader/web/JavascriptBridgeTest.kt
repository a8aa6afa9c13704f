/*
 * Tests JavascriptBridge, the link between a web page and the app. Set-up starts a Backend and the
 * account Koin graph with audio collaborators, shows a CapturingWebView in HostActivity and builds
 * the bridge on it. post hands a message to the bridge's listener as if the page sent it, and
 * answers are read back by index from the captured messages. Each test first waits for the auth
 * message the bridge posts without any call, so its answers start at index 1.
 */
package se.synenia.media.reader.web

import android.content.Context
import android.net.Uri
import android.webkit.WebMessage
import android.webkit.WebView
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.synenia.media.reader.account.HostActivity
import se.synenia.media.reader.account.PreferencesStorage
import se.synenia.media.reader.account.service.PrenlyUserDataProvider
import se.synenia.media.reader.account.startAccountKoin
import se.synenia.media.reader.audio.PlayerStateHolder
import se.synenia.media.reader.audio.SharedPreferenceAudioQueueStorage
import se.synenia.media.reader.testutil.idleUntil
import se.synenia.prenly.domain.model.Repository
import stubs.backend.Backend
import unnamed.ArticleAudioDetailsProvider
import unnamed.ArticleAudioFailure
import unnamed.AudioAnalyticsProvider
import unnamed.AudioItem
import unnamed.AudioQueueStorage

/** A web view that keeps the messages the app posts to its page. */
class CapturingWebView(context: Context) : WebView(context) {
    /**
     * Holds the data of every posted message in order; index 0 is the auth message.
     */
    val messages = ArrayList<String>()

    /**
     * Keeps the message instead of posting it; targetOrigin is ignored.
     */
    override fun postWebMessage(message: WebMessage, targetOrigin: Uri) {
        messages.add(message.data)
    }
}

/** The page's calls through the bridge are answered, and each resume tells the page the reader's JWT. */
@RunWith(RobolectricTestRunner::class)
class JavascriptBridgeTest {
    private lateinit var backend: Backend
    private lateinit var webView: CapturingWebView
    private lateinit var bridge: JavascriptBridge
    private val alerts = ArrayList<String>()

    @Before
    fun start() {
        backend = Backend.start()
        // Starts the account Koin on this backend; the audio modules below are added to it.
        startAccountKoin(backend)
        loadKoinModules(module {
            single<AudioQueueStorage> { SharedPreferenceAudioQueueStorage(RuntimeEnvironment.getApplication()) }
            single<ArticleAudioDetailsProvider> { object : ArticleAudioDetailsProvider {
                /**
                 * Every audio details lookup fails.
                 */
                override fun getArticleAudioDetails(issueId: String, articleId: Int) = ArticleAudioFailure } }
            single<AudioAnalyticsProvider> { object : AudioAnalyticsProvider {
                override fun onAudioStarted(item: AudioItem, position: Long) = Unit
                override fun onAudioStopped(item: AudioItem, position: Long, played: Long) = Unit } }
        })
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        webView = CapturingWebView(activity).also { activity.setContentView(it) }
        bridge = JavascriptBridge(PrenlyUserDataProvider(), KoinJavaComponent.get(Repository::class.java), backend.baseUrl, webView,
            object : JavascriptBridge.NavigationController {
                // Only the subscription alert is recorded; the consent dialog does nothing.
                override fun showSubscriptionRequiredAlert() { alerts.add("subscription") }
                override fun showConsentDialog() = Unit
            })
    }

    @After
    fun stop() {
        stopKoin()
        backend.stop()
    }

    /**
     * Calls the listener directly, with the backend URL as source origin and as main frame;
     * replies through the proxy are dropped, so answers are seen only through postWebMessage.
     */
    private fun post(message: String) = bridge.BridgeListener().onPostMessage(webView, WebMessageCompat(message),
        Uri.parse(backend.baseUrl), true, object : JavaScriptReplyProxy() {
            override fun postMessage(message: String) = Unit
            override fun postMessage(message: ByteArray) = Unit
        })

    @Test
    fun theJwtCallIsAnsweredWithTheReadersJwt() {
        idleUntil(30_000) { webView.messages.isNotEmpty() }
        // The auth JWT must look like header.payload. with an empty signature part; the message
        // itself is the failure text.
        assertTrue(webView.messages[0], webView.messages[0].matches(Regex("""\{"payload":\{"jwt":"[\w-]+\.[\w-]+\."},"type":"prenly_auth"}""")))
        // Set before the call so that the answer is for a logged-in reader.
        PreferencesStorage.token = "tok-anna-7f3a"
        post("""{"type":"prenly_get_user_jwt","requestId":"7"}""")
        idleUntil(30_000) { webView.messages.size == 2 }
        // Captures the JWT's middle, payload segment.
        val payload = Regex(""""jwt":"[\w-]+\.([\w-]+)\.""").find(webView.messages[1])!!.groupValues[1]
        // The answer echoes type and requestId before its payload.
        assertTrue(webView.messages[1].startsWith("""{"type":"prenly_get_user_jwt","requestId":"7","payload":{"jwt":"""))
        // The payload is base64url; decoded, it must hold the expected name field.
        assertTrue(String(java.util.Base64.getUrlDecoder().decode(payload)).contains("\"name\":\"Anna\""))

        // The no-access call is answered with type and requestId alone, and it shows the
        // subscription alert once.
        post("""{"type":"prenly_show_no_access_alert","requestId":"8"}""")
        idleUntil(30_000) { webView.messages.size == 3 }
        assertEquals("""{"type":"prenly_show_no_access_alert","requestId":"8"}""", webView.messages[2])
        assertEquals(listOf("subscription"), alerts)
    }

    @Test
    fun aMalformedCallGetsTheErrorAnswer() {
        idleUntil(30_000) { webView.messages.isNotEmpty() }
        // A payload with no id, only an audio field, gets the rejected error answer.
        post("""{"type":"prenly_get_audio_status","requestId":"9","payload":{"audio":1}}""")
        idleUntil(30_000) { webView.messages.size == 2 }
        assertEquals("""{"type":"prenly_get_audio_status","requestId":"9","error":{"code":"rejected"}}""", webView.messages[1])
        // An id that is not queued still gets a normal answer: id n/a, paused and not in the
        // queue.
        post("""{"type":"prenly_get_audio_status","requestId":"10","payload":{"id":"a1"}}""")
        idleUntil(30_000) { webView.messages.size == 3 }
        assertEquals("""{"type":"prenly_get_audio_status","requestId":"10","payload":{"id":"n/a","status":"paused","inQueue":false}}""",
            webView.messages[2])
    }

    @Test
    fun audioCallsAreAnswered() {
        idleUntil(30_000) { webView.messages.isNotEmpty() }
        // The call is answered without a payload; page-1 was not queued before, and it ends up in
        // the queue.
        post("""{"type":"prenly_queue_dequeue_audio","requestId":"11","payload":{"id":"page-1","audioUrl":"http://127.0.0.1/p1.mp3","duration":1000}}""")
        idleUntil(30_000) { webView.messages.size == 2 }
        assertEquals("""{"type":"prenly_queue_dequeue_audio","requestId":"11"}""", webView.messages[1])
        // Awaited on its own, since the answer does not show whether the queue has changed.
        idleUntil(30_000) { PlayerStateHolder.isAudioInTheQueue("page-1") }
        post("""{"type":"prenly_play_pause_audio","requestId":"12"}""")
        idleUntil(30_000) { webView.messages.size == 3 }
        // Play/pause then answers with the play_pause_audio_failed error code, while the details
        // provider fails every lookup.
        assertEquals("""{"type":"prenly_play_pause_audio","requestId":"12","error":{"code":"play_pause_audio_failed"}}""", webView.messages[2])
    }
}
