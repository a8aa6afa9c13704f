/*
 * Hosts the page for one podcast episode. The channel and episode identity arrive as five intent
 * extras built by podcastEpisodeIntent, and go to the Koin-built view model. The page picks the
 * phone or the tablet layout and closes itself through finish on back. Side effects become toasts
 * or the login prompt; showLoginPrompt builds that prompt, and the details screen reuses it.
 */
package se.synenia.media.reader.screens.podcastepisode

import android.app.Activity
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
import se.synenia.media.reader.base.R
import se.synenia.media.reader.screens.podcastepisode.view.Content
import se.synenia.media.reader.screens.podcastepisode.view.TabletContent
import se.synenia.media.reader.ui.theme.PrenlyTheme
import se.synenia.media.reader.utils.PrenlyDialogBuilder

/** One podcast episode: play, pause and queue it; a locked one asks for login. */
class PodcastEpisodeActivity : ComponentActivity() {
    private val viewModel: PodcastEpisodeViewModel by viewModel {
        parametersOf(
            intent.getStringExtra(EXTRA_CHANNEL_SLUG).orEmpty(),
            intent.getStringExtra(EXTRA_CHANNEL_TITLE).orEmpty(),
            intent.getStringExtra(EXTRA_CHANNEL_IMAGE_URL).orEmpty(),
            intent.getStringExtra(EXTRA_EPISODE_SLUG).orEmpty(),
            intent.getStringExtra(EXTRA_EPISODE_TITLE),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val state by viewModel.state.collectAsStateWithLifecycle()
            PrenlyTheme {
                // Back is handled here through finish, not through a view model action.
                if (LocalConfiguration.current.smallestScreenWidthDp >= 600) TabletContent(state, ::finish, viewModel::onAction)
                else Content(state, ::finish, viewModel::onAction)
            }
        }
        lifecycleScope.launch {
            // Side effects are handled only while the activity is started, and collection resumes
            // on each start.
            repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.sideEffect.collect(::handle) }
        }
    }

    private fun handle(sideEffect: PodcastEpisodeSideEffect) {
        when (sideEffect) {
            is PodcastEpisodeSideEffect.ShowError -> Toast.makeText(this, sideEffect.textRes, Toast.LENGTH_SHORT).show()
            PodcastEpisodeSideEffect.Authenticate -> showLoginPrompt()
        }
    }

    companion object {
        private const val EXTRA_CHANNEL_SLUG = "channel_slug"
        private const val EXTRA_CHANNEL_TITLE = "channel_title"
        private const val EXTRA_CHANNEL_IMAGE_URL = "channel_image_url"
        private const val EXTRA_EPISODE_SLUG = "episode_slug"
        private const val EXTRA_EPISODE_TITLE = "episode_title"

        fun podcastEpisodeIntent(
            context: Context,
            channelSlug: String,
            channelTitle: String,
            channelImageUrl: String,
            episodeSlug: String,
            episodeTitle: String?,
        ): Intent = Intent(context, PodcastEpisodeActivity::class.java)
            .putExtra(EXTRA_CHANNEL_SLUG, channelSlug)
            .putExtra(EXTRA_CHANNEL_TITLE, channelTitle)
            .putExtra(EXTRA_CHANNEL_IMAGE_URL, channelImageUrl)
            .putExtra(EXTRA_EPISODE_SLUG, episodeSlug)
            .putExtra(EXTRA_EPISODE_TITLE, episodeTitle)
    }
}

/** Tells that the episode needs a logged-in user. */
internal fun Activity.showLoginPrompt() {
    // Builds the dialog from the login title and subtitle strings. The one handler given only
    // dismisses, and the last argument is null.
    PrenlyDialogBuilder(this, getString(R.string.login_header_title), getString(R.string.login_header_subtitle), { it.dismiss() }, null)
        .show()
}
