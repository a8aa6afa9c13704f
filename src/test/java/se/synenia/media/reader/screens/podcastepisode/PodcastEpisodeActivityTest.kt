/*
 * Checks that a premium podcast episode asks a reader without a login to log in and plays for one
 * who has a token. open builds a new activity on each call, so the second screen starts with the
 * token already in storage. Playback, pausing and queuing are then checked through
 * PlayerStateHolder's shared state, as on the details screen.
 */
package se.synenia.media.reader.screens.podcastepisode

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import se.synenia.media.reader.audio.PlayerStateHolder
import se.synenia.media.reader.podcastmanager.PodcastTestSupport
import unnamed.PlaybackState

@RunWith(RobolectricTestRunner::class)
class PodcastEpisodeActivityTest : PodcastTestSupport() {

    /**
     * The channel and episode slugs are fixed; the other arguments are left empty or null.
     */
    private fun open() = Robolectric.buildActivity(
        PodcastEpisodeActivity::class.java,
        PodcastEpisodeActivity.podcastEpisodeIntent(RuntimeEnvironment.getApplication(), "news-hour", "", "", "bridge-vote", null),
    ).setup().get()

    @Test
    fun aPremiumEpisodeAsksForLoginAndPlaysOnceLoggedIn() {
        val locked = open()
        waitFor("the episode") { texts(locked).takeIf { "The bridge vote" in it } }
        assertTrue(texts(locked).containsAll(listOf("The News Hour", "Premium", "What the council decided.")))
        tap(locked, "Play")
        // The dialog's title reads Log in. The player's current audio is still not this episode,
        // so the tap did not play it.
        val dialog = waitFor("the login prompt") { ShadowAlertDialog.getLatestAlertDialog() }
        assertEquals("Log in", org.robolectric.Shadows.shadowOf(dialog).title)
        assertNotEquals("podcast:news-hour:bridge-vote", PlayerStateHolder.playerState.value.currentAudio?.id)

        // With a token in the shared storage and audio for the episode, a new screen shows it
        // without the Premium label.
        storage.token = "tok-anna-7f3a"
        audioOf("news-hour", "bridge-vote")
        val episode = open()
        waitFor("the unlocked episode") { texts(episode).takeIf { "The bridge vote" in it && "Premium" !in it } }
        // Play now starts the episode. Its player id joins podcast, the channel and the episode
        // with colons.
        tap(episode, "Play")
        waitFor("the episode playing") {
            PlayerStateHolder.playerState.value.takeIf { it.playback.state == PlaybackState.Playing }
        }
        assertEquals("podcast:news-hour:bridge-vote", PlayerStateHolder.playerState.value.currentAudio!!.id)
        waitFor("the pause button") { texts(episode).takeIf { "Pause" in it } }
        // Only one Pause and one Add to playlist button appear on this screen, so tap needs no
        // index.
        tap(episode, "Pause")
        waitFor("the pause") { PlayerStateHolder.playerState.value.takeIf { it.playback.state == PlaybackState.Paused } }
        tap(episode, "Add to playlist")
        waitFor("the queued episode") {
            PlayerStateHolder.playerState.value.queue.map { it.audio.id }.takeIf { "podcast:news-hour:bridge-vote" in it }
        }
    }
}
