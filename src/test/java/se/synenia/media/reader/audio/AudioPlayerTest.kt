/*
 * Exercises the audio player through its view model and through a separately built AudioService,
 * with audio served over HTTP by the backend the host application started. The first test queues
 * three external episodes and walks through play, pause, resume, choosing a queued item, removing
 * it and skipping past the end. The second enqueues an article's audio and checks its URI and
 * duration, then an article that ends in an error. waitFor advances the main looper 20 ms at a
 * time, at most 2000 times (40 s of looper time), and every state check goes through it, since the
 * player's state changes arrive later.
 */
package se.synenia.media.reader.audio

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.synenia.media.audio.service.AudioService
import se.synenia.media.reader.host.HostApplication
import unnamed.ArticleRequest
import unnamed.PlaybackState
import java.time.Duration

/** The audio player of the app's graph, on the host's MediaPlayer, with the backend stand-in's audio. */
@RunWith(RobolectricTestRunner::class)
class AudioPlayerTest {
    /**
     * Base URL of the podcast files on the backend started by the host application.
     */
    private val media = "${HostApplication.backend.baseUrl}media/podcasts"

    @Test
    fun theViewModelPlaysPausesPicksAndDequeuesWhatTheQueueHolds() {
        val viewModel = GlobalContext.get().get<AudioPlayerViewModel>()
        // Observation starts first so uiState follows every change, and the queue is emptied
        // before anything plays.
        viewModel.startObservingAudioState()
        viewModel.queueCleared()
        // The first call plays at once and the next two are queued, which is why the wait looks
        // for a queue of 2.
        PlayerStateHolder.playExternalAudio("shade", "$media/garden-talk/shade.mp3", null, "Plants for shade", "Garden Talk", 900_000)
        PlayerStateHolder.addExternalAudioToQueue("seeds", "$media/garden-talk/seeds.mp3", null, "Starting from seed", "Garden Talk", 840_000)
        PlayerStateHolder.addExternalAudioToQueue("river", "$media/news-hour/river-cup.mp3", null, "River cup", "The News Hour", 1_505_000)
        val playing = waitFor { viewModel.uiState.value?.takeIf { it.playerState == PlaybackState.Playing && it.queue.size == 2 } }
        assertEquals("Plants for shade" to "Garden Talk", playing.title to playing.subtitle)
        // The duration is the 900_000 ms passed to playExternalAudio.
        assertEquals(900_000L, playing.duration)

        // While playing, the control button pauses.
        viewModel.controlButtonClicked()
        waitFor { viewModel.uiState.value?.takeIf { it.playerState == PlaybackState.Paused } }
        // Play on the paused item, as its episode's Play button asks, plays it again.
        PlayerStateHolder.playExternalAudio("shade", "$media/garden-talk/shade.mp3", null, "Plants for shade", "Garden Talk", 900_000)
        waitFor { viewModel.uiState.value?.takeIf { it.playerState == PlaybackState.Playing } }
        viewModel.controlButtonClicked()
        waitFor { viewModel.uiState.value?.takeIf { it.playerState == PlaybackState.Paused } }
        // queue[1] is the third episode added, River cup.
        viewModel.playSelectedQueueItem(playing.queue[1].id)
        waitFor { viewModel.uiState.value?.takeIf { it.title == "River cup" && it.playerState == PlaybackState.Playing } }
        // After River cup is picked, one item remains queued; single fails if there are more.
        viewModel.queueItemRemoved(viewModel.uiState.value!!.queue.single().id)
        assertEquals(0, waitFor { viewModel.uiState.value?.takeIf { it.queue.isEmpty() } }.queue.size)
        // Skipping with an empty queue leaves the player stopped.
        viewModel.onSkipToNextClicked()
        waitFor { PlayerStateHolder.playerState.value.takeIf { it.playback.state == PlaybackState.Stopped } }
    }

    @Test
    fun anArticlesAudioIsFetchedFromTheBackendAndPlayed() {
        // A service of this graph's parts: PlayerStateHolder keeps the first test's service for the process.
        val koin = GlobalContext.get()
        // Built from three Koin-resolved dependencies, apart from the service that the view model
        // uses.
        val service = AudioService(koin.get(), koin.get(), koin.get())
        service.enqueue(listOf(ArticleRequest("tb-20250314", 1, "Bridge budget set")))
        val state = waitFor { service.playerState.value.takeIf { it.playback.state == PlaybackState.Playing } }
        val audio = state.currentAudio as ArticleRequest
        assertEquals("${HostApplication.backend.baseUrl}media/issues/tb-20250314/articles/1.mp3", audio.audioUri.toString())
        // The host's decoder turns a duration header in seconds into milliseconds, so 60_000 is 60
        // seconds.
        assertEquals(60_000L, state.duration)

        // An article the reader may not read, or without audio, fails to play.
        service.enqueue(listOf(ArticleRequest("mp-20250314", 1, "Harbour bridge plans approved")))
        waitFor { service.playerState.value.takeIf { it.playback.state == PlaybackState.Error } }
    }

    private fun <T : Any> waitFor(value: () -> T?): T {
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value()?.let { return it }
            Thread.sleep(5)
        }
        // fail throws with the current player state in its message; error only satisfies the T
        // return type and is never reached.
        fail("Timed out: ${PlayerStateHolder.playerState.value}")
        error("")
    }
}
