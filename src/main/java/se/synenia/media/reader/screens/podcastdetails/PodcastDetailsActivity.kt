/*
 * Hosts the podcast details screen for one channel. The channel's slug arrives as an intent extra
 * and is handed to the Koin-built view model. The activity renders the view model's state in the
 * phone or the tablet layout, and turns its one-off side effects into navigation, toasts and the
 * login prompt. Other screens start it through the companion's builders, which keeps the extra key
 * private.
 */
package se.synenia.media.reader.screens.podcastdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import se.synenia.media.reader.screens.podcastdetails.view.Content
import se.synenia.media.reader.screens.podcastdetails.view.TabletContent
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeActivity
import se.synenia.media.reader.screens.podcastepisode.showLoginPrompt
import se.synenia.media.reader.ui.theme.PrenlyTheme

/** A podcast channel: its header and its episodes, page by page. */
class PodcastDetailsActivity : ComponentActivity() {
    private val viewModel: PodcastDetailsViewModel by viewModel {
        parametersOf(PodcastDetailsArgs(intent.getStringExtra(EXTRA_CHANNEL_SLUG).orEmpty()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val state by viewModel.state.collectAsStateWithLifecycle()
            PrenlyTheme {
                // smallestScreenWidthDp does not change on rotation, so a device keeps one layout
                // in both orientations; 600 dp or more gets the side-by-side tablet layout.
                if (LocalConfiguration.current.smallestScreenWidthDp >= 600) TabletContent(state, viewModel::onAction)
                else Content(state, viewModel::onAction)
            }
        }
        lifecycleScope.launch {
            // Side effects are handled only while the activity is at least started, and collection
            // restarts on each start.
            repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.sideEffect.collect(::handle) }
        }
    }

    /**
     * For OpenEpisode, the episode's id, which is its slug, becomes the episode-slug extra. The
     * episode's own image, or an empty string, goes into the channel-image extra.
     */
    private fun handle(sideEffect: PodcastDetailsSideEffect) {
        when (sideEffect) {
            PodcastDetailsSideEffect.BackPressed -> finish()
            is PodcastDetailsSideEffect.OpenEpisode -> startActivity(
                PodcastEpisodeActivity.podcastEpisodeIntent(
                    this, sideEffect.channelSlug, sideEffect.channelTitle, sideEffect.episode.imageUrl.orEmpty(),
                    sideEffect.episode.id, sideEffect.episode.title,
                )
            )
            is PodcastDetailsSideEffect.ShowError -> Toast.makeText(this, sideEffect.textRes, Toast.LENGTH_SHORT).show()
            PodcastDetailsSideEffect.Authenticate -> showLoginPrompt()
        }
    }

    companion object {
        private const val EXTRA_CHANNEL_SLUG = "channel_slug"

        fun podcastDetailsIntent(context: Context, channelSlug: String): Intent =
            Intent(context, PodcastDetailsActivity::class.java).putExtra(EXTRA_CHANNEL_SLUG, channelSlug)

        fun startPodcastDetailsActivity(context: Context, channelSlug: String) =
            context.startActivity(podcastDetailsIntent(context, channelSlug))
    }
}
