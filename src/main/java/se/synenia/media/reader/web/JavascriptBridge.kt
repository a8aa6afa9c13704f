package se.synenia.media.reader.web

import android.annotation.SuppressLint
import android.net.Uri
import android.webkit.WebView
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.ScriptHandler
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.ClassDiscriminatorMode
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import se.synenia.media.reader.audio.PlayerStateHolder
import se.synenia.media.reader.base.ui.lifecycle.viewLifecycleOwner
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.media.reader.consentmanagement.isNoCmp
import se.synenia.media.reader.net.authorization.AuthorityFactory
import se.synenia.media.reader.net.authorization.BaseAuthority
import se.synenia.media.reader.utils.serialization.getDefaultJson
import se.synenia.media.reader.web.model.AudioData
import se.synenia.media.reader.web.model.AudioId
import se.synenia.media.reader.web.model.AudioState
import se.synenia.media.reader.web.model.JsBridgeDataResponse
import se.synenia.media.reader.web.model.JsBridgeErrorResponse
import se.synenia.media.reader.web.model.JsBridgeEvent
import se.synenia.media.reader.web.model.JsBridgeMessage
import se.synenia.media.reader.web.model.JsBridgeOutData
import se.synenia.media.reader.web.model.JsBridgeRequest
import se.synenia.media.reader.web.model.UserConsent
import se.synenia.media.reader.web.model.UserDataJwt
import se.synenia.media.reader.web.model.isWebViewAudioId
import se.synenia.prenly.domain.account.service.UserDataProvider
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.model.Repository
import timber.log.Timber
import unnamed.CanceledException
import unnamed.PlaybackState
import unnamed.PlayerState
import unnamed.QueueItem

/**
 * Handles communication between a WebView hosted application and a native Android application.
 * This bridge facilitates secure message passing between JavaScript running in the WebView and
 * the native Android environment through a defined interface.
 *
 * Key features:
 * - Secure message passing between WebView and native app
 * - Origin validation for security
 * - Request/response handling for various app functions (authentication, user data, audio control)
 * - Event broadcasting (authentication changes)
 * - Audio playback control and monitoring
 *
 * The bridge uses Jetpack WebKit library for it's WebView capability checking, via WebViewCompat
 * static methods, implements WebMessageListener for content validation and ensures JS execution
 * restricted to specified origins.
 *
 * Messages are exchanged using JSON format and support various commands including:
 * - Authentication (login/logout)
 * - User data retrieval
 * - Audio playback control
 * - Queue management
 *
 * @param webView The WebView instance to bridge with
 * @param baseUrl The expected base URL of the web content for origin validation
 * @param userDataProvider Provider for user authentication data
 * @param navigationController Controller for handling navigation actions
 */
@Factory
class JavascriptBridge(
    private val userDataProvider: UserDataProvider,
    private val repository: Repository,
    @InjectedParam baseUrl: String,
    @InjectedParam private val webView: WebView,
    @InjectedParam private val navigationController: NavigationController,
) {
    // Uri constructed from the provided baseUrl string.
    private val baseUri: Uri = baseUrl.toUri()

    // Set of allowed origins derived from the base URI, including potential subdomains.
    private val allowedOrigins = buildAllowedOrigins(baseUri)
    private val listener = BridgeListener()

    @OptIn(ExperimentalSerializationApi::class)
    private val jsonInstance = Json(Json.getDefaultJson()) {
        explicitNulls = false
        classDiscriminatorMode = ClassDiscriminatorMode.NONE
    }

    /**
     * The cache starts at the "n/a" state so status and play/pause requests made before the first
     * player emission compare against an id no page audio uses.
     */
    private val audioPlayerState = AtomicReference(AudioState(AUDIO_ID_NOT_AVAILABLE, "paused", false))
    private val audioQueueState = AtomicReference<List<QueueItem>>(emptyList())
    private val coroutineScope: CoroutineScope

    init {
        val viewLifecycleOwner = webView.viewLifecycleOwner
        coroutineScope = viewLifecycleOwner.viewLifecycleScope
        // This runs before any page script on matching origins, so pages can test the bridge
        // version before posting. When the feature is unsupported, the call returns null and no
        // flag is injected.
        webView.addDocumentStartJavaScript("window.PRENLY_APP_BRIDGE_SUPPORTED_VERSION = '$BRIDGE_VERSION';", allowedOrigins)
        // The listener exposes AndroidInterface only to frames matching the origin rules. If
        // WEB_MESSAGE_LISTENER is unsupported, nothing is registered and the page can never reach
        // the bridge.
        webView.addWebMessageListener(listener, allowedOrigins)
        // Keeps the last known player state for audio status requests.
        coroutineScope.launch(Dispatchers.IO) {
            // The cache only updates while the view is at least STARTED. After a stop and restart
            // it reflects the next emission, so a request handled in between can see a stale
            // state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                PlayerStateHolder.playerState
                    .map { it.toAudioState() }
                    .distinctUntilChanged()
                    .collect { audioPlayerState.set(it) }
            }
        }
        // Keeps the last known player queue for audio status requests.
        coroutineScope.launch(Dispatchers.IO) {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                PlayerStateHolder.playerState
                    .map { it.queue }
                    .distinctUntilChanged()
                    .collect { audioQueueState.set(it) }
            }
        }
        // Posts the user's JWT to the page whenever the view is resumed.
        coroutineScope.launch(Dispatchers.IO) {
            // This repeats on every entry to RESUMED, so the page gets a fresh auth event after
            // each pause and resume. It suspends until the repository emits a non-null JWT.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                postEvent(JsBridgeEvent.Auth(repository.getUserDataJwtSuspended()))
            }
        }
    }

    inner class BridgeListener : WebViewCompat.WebMessageListener {
        /**
         * Handles incoming messages from the WebView's JavaScript context.
         * This method is called when JavaScript within the WebView sends a message
         * using `AndroidInterface.postMessage`. It validates the origin and ensures
         * the message comes from the main frame before processing it.
         *
         * @param view The WebView that received the message.
         * @param message The message content and metadata.
         * @param sourceOrigin The origin URI of the website that sent the message.
         * @param isMainFrame Indicates if the message originated from the main frame.
         * @param replyProxy A proxy for sending replies back to the JavaScript context.
         */
        @SuppressLint("RequiresFeature")
        override fun onPostMessage(
            view: WebView,
            message: WebMessageCompat,
            sourceOrigin: Uri,
            isMainFrame: Boolean,
            replyProxy: JavaScriptReplyProxy
        ) {
            // Only main-frame string messages whose authority equals the base authority are
            // handled, so a page on a subdomain allowed by the origin rules is still ignored here.
            // A message that fails any check, or whose string data is null, falls through to the
            // debug log and gets no reply.
            if (isMainFrame && sourceOrigin.authority == baseUri.authority && message.type == WebMessageCompat.TYPE_STRING) {
                val msg = message.data
                if (msg != null) {
                    // The message is handled in the bridge's scope.
                    coroutineScope.launch { handleRequest(msg) }
                    return
                }
            }
            Timber.d("Unexpected onPostMessage call from: ${sourceOrigin}.")
        }
    }

    /**
     * Handles login requests from the JavaScript context.
     * If the user is not logged in, it attempts to log in using the current authority.
     * Afterwards it posts back the user's JWT (JSON Web Token).
     *
     * @param req The `JsBridgeRequest` message from the WebView.
     */
    private suspend fun handleLoginRequest(req: JsBridgeRequest) {
        try {
            // Login is skipped when the user is already logged in, and the reply still carries the
            // current JWT.
            if (!userDataProvider.isLoggedIn()) {
                AuthorityFactory.getAuthority().loginSuspended()
            }
            val userDataJwt = repository.getUserDataJwtSuspended()
            postResponse(req.toDataResponse(userDataJwt))
        } catch (exception: Exception) {
            Timber.e("Login failed.")
            // UNSUPPORTED authority failures map to UnsupportedOperationException and reach the
            // page as "feature_disabled". Cancels, errors and JWT failures all report
            // "login_failed".
            val reason = if (exception is UnsupportedOperationException) "feature_disabled"
            else "login_failed"
            postResponse(req.toErrorResponse(reason))
        }
    }

    /**
     * Handles logout requests from the JavaScript context.
     * If the user is currently logged in, it attempts to log them out using the
     * current authority. After performing the logout operation, it posts back
     * the user's (anonymous) JWT (JSON Web Token).
     *
     * @param req The `JsBridgeRequest` message from the WebView.
     */
    private suspend fun handleLogoutRequest(req: JsBridgeRequest) {
        try {
            // Logout is skipped when the user is already logged out. The reply is then the
            // anonymous JWT.
            if (userDataProvider.isLoggedIn()) {
                AuthorityFactory.getAuthority().logoutSuspended()
            }
            val userDataJwt = repository.getUserDataJwtSuspended()
            postResponse(req.toDataResponse(userDataJwt))
        } catch (exception: Exception) {
            Timber.e("Logout failed.")
            val reason = if (exception is UnsupportedOperationException) "feature_disabled"
            else "logout_failed"
            postResponse(req.toErrorResponse(reason))
        }
    }

    private suspend fun handlePlayPauseAudioRequest(req: JsBridgeRequest) {
        try {
            // A missing payload is treated like a parse failure and answered with
            // "play_pause_audio_failed".
            val data = req.payload ?: throw IllegalArgumentException("Could not parse data for request")
            val audioData = jsonInstance.decodeFromJsonElement(AudioData.serializer(), data)
            val externalAudioId = audioData.id
            var playerState = audioPlayerState.get()
            // The toggle relies on the cached state. "playing" pauses, "paused" resumes, and
            // "loading" starts the audio again from the request data. A different id, or the "n/a"
            // cache, always starts new playback.
            if (playerState.id == externalAudioId) {
                when (playerState.status) {
                    "playing" -> PlayerStateHolder.pause()
                    "paused" -> PlayerStateHolder.resume()
                    else -> PlayerStateHolder.playExternalAudio(
                        externalAudioId, audioData.audioUrl, audioData.imageUrl,
                        audioData.title, audioData.description, audioData.duration
                    )
                }
            } else {
                PlayerStateHolder.playExternalAudio(
                    externalAudioId, audioData.audioUrl, audioData.imageUrl,
                    audioData.title, audioData.description, audioData.duration
                )
            }
            postResponse(req.toDataResponse(null))
        } catch (e : Exception) {
            Timber.e("Play/pause audio failed.")
            val reason = if (e is UnsupportedOperationException) "feature_disabled"
            else "play_pause_audio_failed"
            postResponse(req.toErrorResponse(reason))
        }
    }

    private suspend fun handleQueueDequeueAudioRequest(req: JsBridgeRequest) {
        try {
            val data = req.payload ?: throw IllegalArgumentException("Could not parse data for request")
            val audioData = jsonInstance.decodeFromJsonElement(AudioData.serializer(), data)
            val audioId = audioData.id
            // This is a toggle: the same request removes an id that is already queued and adds one
            // that is not, so two identical requests cancel out.
            if (PlayerStateHolder.isAudioInTheQueue(audioId)) {
                PlayerStateHolder.removeExternalAudioFromQueue(audioId)
            } else {
                PlayerStateHolder.addExternalAudioToQueue(
                    audioId, audioData.audioUrl, audioData.imageUrl,
                    audioData.title, audioData.description, audioData.duration
                )
            }
            postResponse(req.toDataResponse(null))
        } catch (e : Exception) {
            Timber.e("Queue/dequeue audio failed.")
            val reason = if (e is UnsupportedOperationException) "feature_disabled"
            else "queue_dequeue_audio_failed"
            postResponse(req.toErrorResponse(reason))
        }
    }

    /**
     * Retrieves the current audio/external audio playback status based on the provided audio ID.
     */
    private suspend fun handleAudioStatusRequest(req: JsBridgeRequest) {
        try {
            val data = req.payload ?: throw IllegalArgumentException("Could not parse data for request")
            val audioId = jsonInstance.decodeFromJsonElement(AudioId.serializer(), data)
            val id = audioId.id
            // A blank id is rejected so it cannot match an empty current or queued id. The page
            // receives "rejected".
            if (id.isBlank()) {
                throw IllegalArgumentException("Invalid audio ID")
            }
            val playerState = audioPlayerState.get()
            if (playerState.id == id) {
                postResponse(req.toDataResponse(playerState))
                return
            }
            val queue = audioQueueState.get()
            if (queue.any { it.audio.id == id }) {
                // An id that is not current but is queued is reported as paused and in the queue.
                // For example, a request for "a1" while "b2" plays and "a1" waits in the queue
                // answers ("a1", "paused", true).
                postResponse(req.toDataResponse(AUDIO_STATE_NOT_AVAILABLE.copy(audioId.id, "paused", true)))
            } else {
                postResponse(req.toDataResponse(AUDIO_STATE_NOT_AVAILABLE))
            }
        } catch (e: Exception) {
            Timber.e("Get audio status failed.")
            postResponse(req.toErrorResponse(e))
        }
    }

    private suspend fun handleUserDataRequest(req: JsBridgeRequest) {
        try {
            val userDataJwt = repository.getUserDataJwtSuspended()
            postResponse(req.toDataResponse(userDataJwt))
        } catch (e: Exception) {
            Timber.e("User data request failed.")
            postResponse(req.toErrorResponse(e))
        }
    }

    private suspend fun handleShowNoAccessAlertRequest(req: JsBridgeRequest) {
        try {
            navigationController.showSubscriptionRequiredAlert()
            postResponse(req.toDataResponse(null))
        } catch (e: Exception) {
            Timber.e("Show subscription required alert failed.")
            postResponse(req.toErrorResponse(e))
        }
    }

    private suspend fun handleConsentReportRequest(req: JsBridgeRequest) {
        try {
            val consentReport = getUserConsent()
            postResponse(req.toDataResponse(consentReport))
        } catch (e: Exception) {
            Timber.e("Consent report request failed.")
            postResponse(req.toErrorResponse(e))
        }
    }

    private suspend fun handleShowConsentDialogRequest(req: JsBridgeRequest) {
        try {
            navigationController.showConsentDialog()
            postResponse(req.toDataResponse(null))
        } catch (e: Exception) {
            Timber.e("Show consent dialog failed.")
            postResponse(req.toErrorResponse(e))
        }
    }

    /**
     * Main entry point for handling a message posted from the WebView's JavaScript context.
     *
     * The string data is parsed into a `JsBridgeRequest` on the IO dispatcher and passed on
     * to the matching handler. Failures are logged.
     *
     * @param messageData The string data of the posted message.
     */
    private suspend fun handleRequest(messageData: String) {
        withContext(Dispatchers.IO) {
            try {
                // Malformed JSON or an unknown shape is only logged. Without a parsed request id,
                // no reply can be addressed, so the page gets nothing.
                val req = jsonInstance.decodeFromString(JsBridgeRequest.serializer(), messageData)
                handleRequest(req)
            } catch (exception: Exception) {
                Timber.e("Receive request message failed.")
            }
        }
    }

    /**
     * Dispatches an incoming JSBridge request to the appropriate handler based on its type.
     *
     * This function acts as the central point for processing various requests originating from
     * the WebView. It examines the `type` field of the `JsBridgeRequest` message and
     * routes it to the corresponding handler function.
     * Supported request types include user data, login/logout, audio controls, queue
     * manipulation, and status retrieval.
     *
     * If an unhandled request type is received, it logs a default message for debugging purposes.
     *
     */
    private suspend fun handleRequest(req: JsBridgeRequest) {
        when (req.type) {
            "prenly_get_user_jwt" -> handleUserDataRequest(req)
            "prenly_login" -> handleLoginRequest(req)
            "prenly_logout" -> handleLogoutRequest(req)
            "prenly_play_pause_audio" -> handlePlayPauseAudioRequest(req)
            "prenly_queue_dequeue_audio" -> handleQueueDequeueAudioRequest(req)
            "prenly_get_audio_status" -> handleAudioStatusRequest(req)
            "prenly_show_no_access_alert" -> handleShowNoAccessAlertRequest(req)
            "prenly_get_user_consent" -> handleConsentReportRequest(req)
            "prenly_show_user_consent_dialog" -> handleShowConsentDialogRequest(req)
            else -> Timber.d("${req.type} is not supported.")
        }
    }

    /**
     * Posts an event from the JavaScript bridge back to the WebView.
     *
     * This function serializes a [JsBridgeEvent] to JSON and sends it as a web message
     * to the WebView's JavaScript context. It's used for sending asynchronous events
     * to the JavaScript side.
     *
     * @param event The [JsBridgeEvent] to post.
     */
    private suspend fun postEvent(event: JsBridgeEvent) {
        // The target origin is the base URI, so the message is delivered only while the main frame
        // is on that origin.
        webView.postWebMessage(jsonInstance.encodeToString(JsBridgeEvent.serializer(), event), baseUri)
    }

    /**
     * The function is inline and reified so the serializer matches the concrete payload type,
     * keeping data and error responses in one envelope shape.
     */
    private suspend inline fun <reified D> postResponse(response: JsBridgeMessage<D>) {
        val messageSerializer = JsBridgeMessage.serializer(serializer<D>())
        webView.postWebMessage(jsonInstance.encodeToString(messageSerializer, response), baseUri)
    }

    /**
     * Cleans up resources associated with the JavaScript bridge.
     *
     * It removes the WebMessageListener from the WebView.
     */
    fun release() {
        // Only the listener is removed. An injected document-start script stays registered, and
        // already launched coroutines end with the view's lifecycle scope.
        webView.removeWebMessageListener()
    }

    interface NavigationController {
        fun showSubscriptionRequiredAlert()
        fun showConsentDialog()
    }

    companion object {
        private const val BRIDGE_VERSION = "1.0"
        private const val AUDIO_ID_NOT_AVAILABLE = "n/a"
        private val AUDIO_STATE_NOT_AVAILABLE =
            AudioState(AUDIO_ID_NOT_AVAILABLE, "paused", false)

        // The JS object name under which the bridge is exposed to the page.
        private const val JS_OBJECT_NAME = "AndroidInterface"

        /**
         * Configures the WebView to execute a JavaScript script as early as possible during
         * page loading, specifically before any other scripts on the page are run.
         * Returns null if the feature is not supported.
         */
        fun WebView.addDocumentStartJavaScript(
            script: String,
            allowedOriginRules: Set<String>,
        ): ScriptHandler? {
            if (!WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
                Timber.d("DOCUMENT_START_SCRIPT is not supported by the current version.")
                return null
            } else {
                return WebViewCompat.addDocumentStartJavaScript(this, script, allowedOriginRules)
            }
        }

        /**
         * Adds a `WebMessageListener` to the WebView instance.
         * This method facilitates communication between JavaScript running within the WebView
         * and the native Android application.
         */
        private fun WebView.addWebMessageListener(
            listener: WebViewCompat.WebMessageListener,
            allowedOriginRules: Set<String>,
        ) {
            if (!WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
                Timber.d("WEB_MESSAGE_LISTENER is not supported by the current version.")
            } else {
                WebViewCompat.addWebMessageListener(this, JS_OBJECT_NAME, allowedOriginRules, listener)
            }
        }

        private fun WebView.removeWebMessageListener() {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
                WebViewCompat.removeWebMessageListener(this, JS_OBJECT_NAME)
            }
        }

        /**
         * Builds the allowed origin rules from the base URI: its own origin and any of its
         * subdomains. The scheme falls back to https.
         */
        fun buildAllowedOrigins(baseUri: Uri): Set<String> {
            val scheme = baseUri.scheme ?: "https"

            val origin = Uri.Builder()
                .scheme(scheme)
                .authority(baseUri.authority)
                .build()
                .toString()

            val subdomainWildcard = Uri.Builder()
                .scheme(scheme)
                .authority("*.${baseUri.authority}")
                .build()
                .toString()

            return setOf(origin, subdomainWildcard)
        }

        /**
         * The exception type drives the error code. Only UnsupportedOperationException becomes
         * "feature_disabled".
         */
        private fun BaseAuthority.FailureReason.asException(): Exception = when (this) {
            BaseAuthority.FailureReason.CANCELED -> CanceledException()
            BaseAuthority.FailureReason.ERROR -> IllegalStateException()
            BaseAuthority.FailureReason.UNSUPPORTED -> UnsupportedOperationException()
        }

        /**
         * The function waits for the first non-null JWT and never times out itself.
         */
        private suspend fun Repository.getUserDataJwtSuspended(): UserDataJwt =
            getUserDataJwt().concatWith(Observable.never()).toFlowable(BackpressureStrategy.LATEST).asFlow().map { it.data }.filterNotNull().map { UserDataJwt(it) }.first()

        /**
         * Logs in with this [BaseAuthority], suspending until the login has completed.
         */
        private suspend fun BaseAuthority.loginSuspended() =
            suspendCoroutine<Unit> { continuation ->
                login { failureReason ->
                    if (failureReason == null) continuation.resume(Unit)
                    else continuation.resumeWithException(failureReason.asException())
                }
            }

        /**
         * Logs out with this [BaseAuthority], suspending until the logout has completed.
         */
        private suspend fun BaseAuthority.logoutSuspended() =
            suspendCoroutine<Unit> { continuation ->
                logout { failureReason ->
                    if (failureReason == null) continuation.resume(Unit)
                    else continuation.resumeWithException(failureReason.asException())
                }
            }

        // Posts a message to the page on the main thread.
        private suspend fun WebView.postWebMessage(data: String, targetOrigin: Uri) {
            // WebView methods must be called on the main thread, while handlers run on IO.
            withContext(Dispatchers.Main) {
                WebViewCompat.postWebMessage(this@postWebMessage, WebMessageCompat(data), targetOrigin)
            }
        }

        private fun PlayerState.toAudioState(): AudioState {
            val audioId = currentAudio?.id
            val audioInQueue = audioId?.let {
                queue.any { it.audio.id == audioId }
            } ?: false
            // Only audio whose id passes isWebViewAudioId and whose playback is active is
            // reported. Any other audio, including app-native audio, maps to the shared "n/a"
            // state, so the page never sees ids it did not start.
            val audioState = if (audioId.isWebViewAudioId() && playback.state.active) {
                AudioState(audioId, playback.state.toAudioStatus(), audioInQueue)
            } else AUDIO_STATE_NOT_AVAILABLE

            return audioState
        }

        private fun PlaybackState.toAudioStatus(): String = when (this) {
            PlaybackState.Loading -> "loading"
            PlaybackState.Playing -> "playing"
            else -> "paused"
        }

        fun getUserConsent(): UserConsent? {
            val consentReport = ConsentManagementModuleHolder.getConsentReport()
            // With no consent module, the payload is null rather than an empty report.
            if (consentReport.isNoCmp()) {
                return null
            } else {
                // An empty prenly status map gives null purposes. A purpose missing from a
                // non-empty map counts as not granted.
                val prenlyPurposes =
                    consentReport.prenlyConsentsStatus?.takeIf { it.isNotEmpty() }?.let {
                        UserConsent.PrenlyPurposeGrants(
                            it.get(Cmp.Purpose.FUNCTIONAL)
                                ?: false,
                            it.get(Cmp.Purpose.ANALYTICAL)
                                ?: false,
                            it.get(Cmp.Purpose.MARKETING)
                                ?: false,
                        )
                    }
                return UserConsent(
                    consentReport.moduleType,
                    prenlyPurposes,
                    consentReport.tcString,
                    consentReport.purposeConsentsStatus ?: emptyMap(),
                    consentReport.serviceConsentsStatus ?: emptyMap(),
                )
            }
        }

        private fun JsBridgeRequest.toDataResponse(
            payload: JsBridgeOutData?
        ): JsBridgeDataResponse = JsBridgeDataResponse(
            type,
            requestId,
            payload,
        )

        private fun JsBridgeRequest.toErrorResponse(
            code: String,
            message: String? = null,
        ): JsBridgeErrorResponse = JsBridgeErrorResponse(
            type,
            requestId,
            JsBridgeErrorResponse.Error(code, message),
        )

        /**
         * The default mapper sends "feature_disabled" for unsupported features and "rejected" for
         * every other failure, without a message.
         */
        private fun JsBridgeRequest.toErrorResponse(
            exception: Exception,
            mapper: (Exception) -> JsBridgeErrorResponse.Error = { e ->
                JsBridgeErrorResponse.Error(
                    if (e is UnsupportedOperationException) "feature_disabled" else "rejected"
                )
            },
        ): JsBridgeErrorResponse = JsBridgeErrorResponse(
            type,
            requestId,
            mapper(exception),
        )
    }
}
