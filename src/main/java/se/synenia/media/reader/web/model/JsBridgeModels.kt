package se.synenia.media.reader.web.model

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** A call from the page: AndroidInterface.postMessage(JSON.stringify({type, requestId, payload})). */
@Serializable
data class JsBridgeRequest(val type: String, val requestId: String, val payload: JsonElement? = null)

/** What a reply or event carries to the page. */
@Serializable
sealed interface JsBridgeOutData

/** A reply to a call, with the call's type and requestId. */
@Serializable
sealed class JsBridgeMessage<D> {
    abstract val type: String
    abstract val requestId: String
}

@Serializable
data class JsBridgeDataResponse(override val type: String, override val requestId: String, val payload: JsBridgeOutData?) :
    JsBridgeMessage<JsBridgeOutData?>()

@Serializable
data class JsBridgeErrorResponse(override val type: String, override val requestId: String, val error: Error) :
    JsBridgeMessage<JsBridgeErrorResponse.Error>() {
    @Serializable
    data class Error(val code: String, val message: String? = null)
}

/** What the app tells the page unasked. */
@Serializable
sealed class JsBridgeEvent {
    abstract val type: String

    /** The reader's JWT: on each resume, and so after a login or logout. */
    @OptIn(ExperimentalSerializationApi::class)
    @Serializable
    data class Auth(val payload: UserDataJwt) : JsBridgeEvent() {
        @EncodeDefault
        override val type: String = "prenly_auth"
    }
}

@Serializable
data class UserDataJwt(val jwt: String) : JsBridgeOutData

@Serializable
data class AudioId(val id: String)

/** An audio the page asks to play or queue; duration in milliseconds. */
@Serializable
data class AudioData(
    val id: String,
    val audioUrl: String,
    val imageUrl: String? = null,
    val title: String? = null,
    val description: String? = null,
    val duration: Long = 0,
)

/** An audio's state for the page: status is "playing", "paused" or "loading". */
@Serializable
data class AudioState(val id: String, val status: String, val inQueue: Boolean) : JsBridgeOutData

/** The reader's consent as the consent platform reports it; null purposes where the app's own purposes are unknown. */
@Serializable
data class UserConsent(
    val moduleType: String,
    val prenlyPurposes: PrenlyPurposeGrants?,
    val tcString: String?,
    val purposes: Map<String, Boolean>,
    val services: Map<String, Boolean>,
) : JsBridgeOutData {
    @Serializable
    data class PrenlyPurposeGrants(val functional: Boolean, val analytical: Boolean, val marketing: Boolean)
}

/** Whether a page gave the audio this id: the app's own audios (articles, podcast episodes) have ids of their kind. */
@OptIn(ExperimentalContracts::class)
fun String?.isWebViewAudioId(): Boolean {
    contract { returns(true) implies (this@isWebViewAudioId != null) }
    return !isNullOrBlank() && !startsWith("article:") && !startsWith("podcast:")
}
