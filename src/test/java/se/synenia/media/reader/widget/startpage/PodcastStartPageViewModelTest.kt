/*
 * Drives the podcast start-page component with data from PodcastTestSupport. The first test checks
 * the view model's episode list, its play, pause and queue actions, and the Authenticate side
 * effect. It follows their results through both the view model's state and the shared
 * PlayerStateHolder. The second test renders two components with different ids in one activity and
 * compares the episode titles each one shows. Each waitFor call names what it waits for and is
 * given a block that yields null until that has happened.
 */
package se.synenia.media.reader.widget.startpage

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.descendants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import se.synenia.media.reader.R
import se.synenia.media.reader.audio.PlayerStateHolder
import se.synenia.media.reader.podcastmanager.PodcastTestSupport
import se.synenia.prenly.domain.model.startpage.PodcastStartPageComponentParams
import unnamed.PlaybackState

@RunWith(RobolectricTestRunner::class)
class PodcastStartPageViewModelTest : PodcastTestSupport() {

    @Test
    fun loadsTheComponentsEpisodesAndPlaysPausesAndQueues() {
        audioOf("garden-talk", "shade")
        audioOf("news-hour", "river-cup")
        val viewModel = PodcastStartPageViewModel(GlobalContext.get().get())
        // Loads the episodes for component id 4; they arrive asynchronously, hence the wait that
        // follows.
        viewModel.loadEpisodes(4)
        val episodes = waitFor("the episodes") { viewModel.state.value.episodes.takeIf { it.isNotEmpty() } }
        // Episodes are compared by id in the order the view model holds them.
        assertEquals(listOf("bridge-vote", "shade", "river-cup"), episodes.map { it.id })

        // The premium episode's audio is kept back from a reader who is not logged in.
        viewModel.playEpisode(episodes[0])
        // runBlocking suspends on first() until the view model emits a side effect, and that first
        // effect must be Authenticate rather than playback.
        assertEquals(PodcastStartPageSideEffect.Authenticate, runBlocking { viewModel.sideEffect.first() })

        viewModel.playEpisode(episodes[1])
        waitFor("the episode playing") { viewModel.state.value.episodes.firstOrNull { it.isPlaying } }
        // The player's audio id takes the form "podcast:<podcast slug>:<episode id>", as in
        // "podcast:garden-talk:shade".
        assertEquals("podcast:garden-talk:shade", PlayerStateHolder.playerState.value.currentAudio!!.id)

        viewModel.pauseEpisode(episodes[1])
        // The player reports Paused first; the view model's episode flags are awaited separately,
        // since they may update later.
        waitFor("the pause") { PlayerStateHolder.playerState.value.takeIf { it.playback.state == PlaybackState.Paused } }
        waitFor("the episode shown paused") { viewModel.state.value.takeIf { state -> state.episodes.none { it.isPlaying } } }

        viewModel.queueEpisode(episodes[2])
        waitFor("the queued episode") {
            // The queue is checked by audio id, so this waits until "podcast:news-hour:river-cup"
            // appears anywhere in it.
            PlayerStateHolder.playerState.value.queue.map { it.audio.id }.takeIf { "podcast:news-hour:river-cup" in it }
        }
    }

    @Test
    fun twoPodcastPartsOfOnePageEachShowTheirOwnEpisodes() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val params = PodcastStartPageComponentParams("Listen", null, emptyList(), null, 3, emptyList(),
            null, null, null, null, null, null, null, null, null, null, null)
        // Both parts share the same params and differ only in their component id, and each is
        // created under its own FrameLayout.
        fun part(id: Int) = PodcastStartPageComponent(params, id).create(activity, FrameLayout(activity), StartPageView(activity, null), null, "")
        // Collects, in view order, the text of every descendant whose id is episode_title.
        fun titles(view: View) = (view as ViewGroup).descendants.filter { it.id == R.id.episode_title }.map { (it as TextView).text.toString() }.toList()
        val news = part(4)
        val garden = part(12)
        // Waits until both views show titles, because each component loads its own list
        // independently.
        waitFor("both lists") { titles(garden).takeIf { it.isNotEmpty() && titles(news).isNotEmpty() } }
        assertEquals(listOf("Plants for shade", "Starting from seed"), titles(garden))
        assertEquals(3, titles(news).size)
        // The two lists differ, so neither component shows the other's episodes.
        assertNotEquals(titles(garden), titles(news))
    }
}
