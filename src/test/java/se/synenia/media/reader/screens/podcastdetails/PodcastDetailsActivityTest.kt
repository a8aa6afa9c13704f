/*
 * Opens one podcast channel's details screen and checks its header, episode list, paging and
 * playback. Playback is read through PlayerStateHolder, the shared player state. audioOf is called
 * before the activity starts for the two episodes that are played or queued here. Episode buttons
 * are reached by tapping the nth view with a given label, counted from zero in list order.
 */
package se.synenia.media.reader.screens.podcastdetails

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import se.synenia.media.reader.audio.PlayerStateHolder
import se.synenia.media.reader.podcastmanager.PodcastTestSupport
import unnamed.PlaybackState

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class PodcastDetailsActivityTest : PodcastTestSupport() {

    @Test
    fun showsTheChannelAndItsEpisodesAndPlaysPausesAndQueues() {
        audioOf("news-hour", "river-cup")
        audioOf("news-hour", "first-hour")
        val intent = PodcastDetailsActivity.podcastDetailsIntent(RuntimeEnvironment.getApplication(), "news-hour")
        val activity = Robolectric.buildActivity(PodcastDetailsActivity::class.java, intent).setup().get()
        // The first hour is the last episode, so seeing it means the whole first page is shown.
        waitFor("the episodes") { texts(activity).takeIf { "The first hour" in it } }
        assertTrue(texts(activity).containsAll(listOf("The News Hour", "Morning Post", "The day's news in an hour.", "Episodes",
            "The bridge vote", "River cup")))

        // The first page held all three episodes, so asking for more adds none.
        val viewModel = activity.getViewModel<PodcastDetailsViewModel>()
        // Asking for more keeps the three ids in the order bridge-vote, river-cup, first-hour.
        // That order also gives the indexes used by the taps below.
        viewModel.onAction(PodcastDetailsAction.LoadMoreEpisodes)
        waitFor("the end of loading") { viewModel.state.value.takeIf { !it.loadingMoreEpisodes } }
        assertEquals(listOf("bridge-vote", "river-cup", "first-hour"), viewModel.state.value.episodes.map { it.id })

        // Index 1 is the second Play button, river-cup's. Player ids join podcast, the channel
        // slug and the episode id with colons.
        tap(activity, "Play", 1)
        waitFor("river cup playing") {
            PlayerStateHolder.playerState.value.takeIf { it.playback.state == PlaybackState.Playing }
        }
        assertEquals("podcast:news-hour:river-cup", PlayerStateHolder.playerState.value.currentAudio!!.id)
        // The button reads Pause once playback runs, and tapping it pauses the same episode.
        waitFor("the pause button") { texts(activity).takeIf { "Pause" in it } }

        tap(activity, "Pause")
        waitFor("the pause") { PlayerStateHolder.playerState.value.takeIf { it.playback.state == PlaybackState.Paused } }

        // Index 2 is first-hour's button, and the test waits for that episode's id in the player's
        // queue.
        tap(activity, "Add to playlist", 2)
        waitFor("the queued episode") {
            PlayerStateHolder.playerState.value.queue.map { it.audio.id }.takeIf { "podcast:news-hour:first-hour" in it }
        }
    }
}
