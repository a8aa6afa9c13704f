/*
 * Drives the podcast channel browser against the Backend kept by PodcastTestSupport, using that
 * class's helpers. texts reads the screen's text, tap presses a view by its label, and waitFor
 * repeats its block until the block yields a value, which it returns. The takeIf calls keep the
 * block null until a condition holds. The test lists the channels, makes a refresh fail with the
 * backend stopped, starts a backend again and opens a channel.
 */
package se.synenia.media.reader.screens.podcastbrowserpage

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import se.synenia.media.reader.podcastmanager.PodcastTestSupport
import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsActivity

@RunWith(RobolectricTestRunner::class)
class PodcastBrowserActivityTest : PodcastTestSupport() {

    @Test
    fun listsTheChannelsRefreshesAndOpensOne() {
        val intent = PodcastBrowserActivity.podcastBrowserIntent(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(PodcastBrowserActivity::class.java, intent).setup().get()
        // Garden Talk is the second channel, so seeing it means the list has loaded.
        waitFor("the channels") { texts(activity).takeIf { "Garden Talk" in it } }
        assertTrue(texts(activity).containsAll(listOf("Podcasts", "The News Hour", "Morning Post", "Premium", "Plants and people.")))

        // A refresh that fails keeps the channels and tells of the error.
        backend.stop()
        // The view model Koin gave this activity, so the refresh acts on the state the screen
        // shows.
        val viewModel = activity.getViewModel<PodcastBrowserViewModel>()
        viewModel.onAction(PodcastBrowserAction.Refresh)
        waitFor("the failed refresh") { ShadowToast.getTextOfLatestToast() }
        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast())
        // The toast can come before loading ends, so the channels are checked only once isLoading
        // is false. Both stay, in their order.
        waitFor("the end of loading") { viewModel.state.value.takeIf { !it.isLoading } }
        assertEquals(listOf("news-hour", "garden-talk"), viewModel.state.value.podcastChannels.map { it.slug })
        // A new Backend goes into the inherited field, so later code reading that field finds one
        // running.
        backend = stubs.backend.Backend.start()

        tap(activity, "Garden Talk")
        // Opening a channel starts the details activity, found in Robolectric's record of started
        // activities; the slug is passed as the channel_slug extra.
        val next = waitFor("the details") { shadowOf(activity).nextStartedActivity }
        assertEquals(PodcastDetailsActivity::class.java.name, next.component!!.className)
        assertEquals("garden-talk", next.getStringExtra("channel_slug"))
    }
}
