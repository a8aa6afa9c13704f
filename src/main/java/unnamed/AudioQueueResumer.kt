/*
 * Suspend callback that ignores its queue argument and calls playPrevious(null) on the service's
 * audio queue.
 */
package unnamed

import se.synenia.media.audio.service.AudioService

class AudioQueueResumer(@JvmField val audioService: AudioService) : suspend (AudioQueue) -> Unit {
    override suspend fun invoke(queue: AudioQueue) {
        audioService.audioQueue.playPrevious(null)
    }
}
