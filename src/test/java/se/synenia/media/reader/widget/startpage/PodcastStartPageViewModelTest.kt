package se.synenia.media.reader.widget.startpage

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import se.synenia.media.reader.audio.PlayerStateHolder
import se.synenia.media.reader.podcastmanager.PodcastTestSupport
import unnamed.PlaybackState

@RunWith(RobolectricTestRunner::class)
class PodcastStartPageViewModelTest : PodcastTestSupport() {

    @Test
    fun loadsTheComponentsEpisodesAndPlaysPausesAndQueues() {
        audioOf("garden-talk", "shade")
        audioOf("news-hour", "river-cup")
        val viewModel = PodcastStartPageViewModel(GlobalContext.get().get())
        viewModel.loadEpisodes(4)
        val episodes = waitFor("the episodes") { viewModel.state.value.episodes.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("bridge-vote", "shade", "river-cup"), episodes.map { it.id })

        // The premium episode's audio is kept back from a reader who is not logged in.
        viewModel.playEpisode(episodes[0])
        assertEquals(PodcastStartPageSideEffect.Authenticate, runBlocking { viewModel.sideEffect.first() })

        viewModel.playEpisode(episodes[1])
        waitFor("the episode playing") { viewModel.state.value.episodes.firstOrNull { it.isPlaying } }
        assertEquals("podcast:garden-talk:shade", PlayerStateHolder.playerState.value.currentAudio!!.id)

        viewModel.pauseEpisode(episodes[1])
        waitFor("the pause") { PlayerStateHolder.playerState.value.takeIf { it.playback.state == PlaybackState.Paused } }
        waitFor("the episode shown paused") { viewModel.state.value.takeIf { state -> state.episodes.none { it.isPlaying } } }

        viewModel.queueEpisode(episodes[2])
        waitFor("the queued episode") {
            PlayerStateHolder.playerState.value.queue.map { it.audio.id }.takeIf { "podcast:news-hour:river-cup" in it }
        }
    }
}
