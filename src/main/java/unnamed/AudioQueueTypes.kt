package unnamed

import android.net.Uri
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.joda.time.LocalDate

/** An audio the player plays: an article read aloud, or an external audio (podcast, web page). */
@Serializable
sealed class AudioItem {
    abstract val id: String
    abstract val title: String?
    abstract val imageUrl: String?
    abstract val audioUri: Uri?
    abstract val duration: Long?
}

/** An article's audio; its URL is fetched when it starts playing. duration is in milliseconds. */
@Serializable
data class ArticleRequest(
    val issueId: String,
    val articleId: Long,
    override val title: String?,
    override val imageUrl: String? = null,
    val auxiliaryData: ArticleAudioAuxiliaryData? = null,
    @Serializable(UriSerializer::class) override val audioUri: Uri? = null,
    override val duration: Long? = null,
) : AudioItem() {
    override val id: String get() = "article:$issueId:$articleId"
}

/** An audio given by its URL. */
@Serializable
data class ExternalAudio(
    override val id: String,
    @Serializable(UriSerializer::class) override val audioUri: Uri?,
    override val imageUrl: String?,
    override val title: String?,
    val description: String?,
    val durationMillis: Long,
) : AudioItem() {
    override val duration: Long get() = durationMillis
}

/** The article and issue an article audio is reported with. */
@Serializable
data class ArticleAudioAuxiliaryData(
    val titleId: Int,
    @Serializable(LocalDateSerializer::class) val publicationDate: LocalDate?,
    val issueId: String,
    val issueSlug: String?,
    val articleId: String,
    val articleName: String?,
    val articleSlug: String?,
)

object UriSerializer : KSerializer<Uri> {
    override val descriptor = PrimitiveSerialDescriptor("unnamed.Uri", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: Uri) = encoder.encodeString(value.toString())
    override fun deserialize(decoder: Decoder): Uri = Uri.parse(decoder.decodeString())
}

object LocalDateSerializer : KSerializer<LocalDate> {
    override val descriptor = PrimitiveSerialDescriptor("unnamed.LocalDate", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: LocalDate) = encoder.encodeString(value.toString())
    override fun deserialize(decoder: Decoder): LocalDate = LocalDate.parse(decoder.decodeString())
}

/** An item waiting in the queue, with its queue id. */
data class PendingItem(val item: AudioItem, val id: Long)

/** A recently played item and the position reached in it, in milliseconds. */
data class RecentItem(val audioItem: AudioItem, val position: Long)

data class FailedAudioItem(val audioItem: AudioItem)

// The states AudioQueuePlayer.playerState takes.
data class PlayerStateValue(val isPlayerClosed: Boolean)
data class RestoredState(val wasPlayerClosed: Boolean, val item: RecentItem)
data class LoadingState(val item: RecentItem)
// A plain class: each start is a new state, so that the service's StateFlow passes on a replay of the same item.
class PlayingItemState(val item: RecentItem)
data class ErrorState(val item: FailedAudioItem)

/** The queue as stored. */
@Serializable
data class AudioQueueState(val idCounter: Long, val items: List<QueueItemEntry>)

@Serializable
data class QueueItemEntry(val item: AudioItem?, val id: Long)

@Serializable
data class StoredRecentItem(val item: AudioItem?, val position: Long)

typealias AudioQueue = AudioQueueState

fun toStoredRecentList(list: List<RecentItem>): List<StoredRecentItem> = list.map { StoredRecentItem(it.audioItem, it.position) }

/** Where the player keeps its queue, recent list and closed flag between runs. */
interface AudioQueueStorage {
    fun getAudioQueue(): AudioQueueState?
    fun saveAudioQueue(state: AudioQueueState)
    fun getRecentlyPlayedAudioList(): List<StoredRecentItem>
    fun saveRecentlyPlayedAudioList(list: List<StoredRecentItem>)
    fun getCurrentlyPlayingIndex(): Int
    fun storeCurrentlyPlayingIndex(index: Int)
    fun getWasPlayerClosed(): Boolean
    fun saveWasPlayerClosed(closed: Boolean)
}

typealias AudioStorage = AudioQueueStorage

sealed class ArticleAudioResult
data class ArticleAudioSuccess(val url: String, val duration: Long?) : ArticleAudioResult()
object ArticleAudioFailure : ArticleAudioResult()

/** Finds the audio URL of an article. Blocks; AudioQueuePlayer calls it on the IO dispatcher. */
interface ArticleAudioDetailsProvider {
    fun getArticleAudioDetails(issueId: String, articleId: Int): ArticleAudioResult
}

typealias ArticleDetailsProvider = ArticleAudioDetailsProvider

/** What the player shows for an item. */
data class AudioDetails(val title: String, val subtitle: String, val imageUrl: String?)

interface AudioDetailsProvider {
    fun getDetails(item: AudioItem): AudioDetails
}

/** Told when an audio starts and stops playing; positions and played time in milliseconds. */
interface AudioAnalyticsProvider {
    fun onAudioStarted(item: AudioItem, position: Long)
    fun onAudioStopped(item: AudioItem, position: Long, played: Long)
}

enum class PlaybackState(val active: Boolean) {
    Loading(true), Playing(true), Paused(true), Error(true), Stopped(false), Closed(false);

    val isActive: Boolean get() = active
}

data class PlaybackInfo(val state: PlaybackState, val canSkipToNext: Boolean, val canSkipToPrevious: Boolean)

/** An item of the player's queue as the UI sees it. */
data class QueueItem(val audio: AudioItem, val id: Long)

/** The player as the UI sees it; position and duration in milliseconds. */
data class PlayerState(
    val playback: PlaybackInfo,
    val queue: List<QueueItem>,
    val currentAudio: AudioItem?,
    val position: Long,
    val duration: Long,
)
