/*
 * Holds the app-wide AudioService and wraps queue actions on ExternalAudio items behind string
 * ids. The service is built lazily on first use from three Koin-provided dependencies. Queue
 * lookups read the current value of the player state flow at call time.
 */
package se.synenia.media.reader.audio

import android.net.Uri
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.media.audio.service.AudioService
import unnamed.ExternalAudio
import unnamed.PlayerState

/** The app's one audio player, made on first use from the parts Koin provides. */
object PlayerStateHolder : KoinComponent {
    /**
     * Built on first access, so Koin must be started before any member here is used.
     */
    val service: AudioService by lazy { AudioService(get(), get(), get()) }

    val playerState: StateFlow<PlayerState> get() = service.playerState

    fun pause() = service.pause()

    fun resume() = service.resume()

    fun playExternalAudio(id: String, audioUrl: String, imageUrl: String?, title: String?, description: String?, duration: Long) =
        service.enqueue(listOf(ExternalAudio(id, Uri.parse(audioUrl), imageUrl, title, description, duration)))

    /**
     * Matches by the audio item's id, not by the queue entry's own id.
     */
    fun isAudioInTheQueue(id: String): Boolean = playerState.value.queue.any { it.audio.id == id }

    fun addExternalAudioToQueue(id: String, audioUrl: String, imageUrl: String?, title: String?, description: String?, duration: Long) =
        service.addToQueue(ExternalAudio(id, Uri.parse(audioUrl), imageUrl, title, description, duration))

    fun removeExternalAudioFromQueue(id: String) {
        // Removes every queue entry holding that audio, passing each entry's queue id to the
        // service.
        playerState.value.queue.filter { it.audio.id == id }.forEach { service.removeFromQueue(it.id) }
    }
}
