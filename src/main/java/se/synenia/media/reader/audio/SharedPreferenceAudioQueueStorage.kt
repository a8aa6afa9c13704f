/*
 * Keeps the audio queue state, the recently played list, the current index and the closed flag
 * under four keys in a private SharedPreferences file named "audio_queue". The two lists are
 * stored as JSON text.
 */
package se.synenia.media.reader.audio

import android.content.Context
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import unnamed.AudioQueueState
import unnamed.AudioQueueStorage
import unnamed.StoredRecentItem

/** Keeps the audio queue, the recently played list and the closed flag in their own SharedPreferences, as JSON. */
class SharedPreferenceAudioQueueStorage(context: Context) : AudioQueueStorage {
    private val prefs = context.getSharedPreferences("audio_queue", Context.MODE_PRIVATE)
    /**
     * Stored JSON carrying fields the classes no longer have still decodes instead of failing.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Null when no queue has ever been saved.
     */
    override fun getAudioQueue(): AudioQueueState? =
        prefs.getString(QUEUE, null)?.let { json.decodeFromString<AudioQueueState>(it) }

    /**
     * apply writes to disk in the background; the in-memory value is visible to reads at once.
     */
    override fun saveAudioQueue(state: AudioQueueState) = prefs.edit().putString(QUEUE, json.encodeToString(state)).apply()

    override fun getRecentlyPlayedAudioList(): List<StoredRecentItem> =
        prefs.getString(RECENT, null)?.let { json.decodeFromString<List<StoredRecentItem>>(it) } ?: emptyList()

    override fun saveRecentlyPlayedAudioList(list: List<StoredRecentItem>) =
        prefs.edit().putString(RECENT, json.encodeToString(list)).apply()

    /**
     * -1 when no index has been stored.
     */
    override fun getCurrentlyPlayingIndex(): Int = prefs.getInt(INDEX, -1)

    override fun storeCurrentlyPlayingIndex(index: Int) = prefs.edit().putInt(INDEX, index).apply()

    override fun getWasPlayerClosed(): Boolean = prefs.getBoolean(CLOSED, false)

    override fun saveWasPlayerClosed(closed: Boolean) = prefs.edit().putBoolean(CLOSED, closed).apply()

    private companion object {
        const val QUEUE = "queue"
        const val RECENT = "recently_played"
        const val INDEX = "currently_playing_index"
        const val CLOSED = "was_player_closed"
    }
}
