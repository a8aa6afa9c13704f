package se.synenia.media.reader.screens.podcastbrowserpage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.synenia.media.reader.screens.podcastbrowserpage.view.Content
import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsActivity
import se.synenia.media.reader.ui.theme.PrenlyTheme

/** Lists the podcast channels; a tap opens the channel's details. */
class PodcastBrowserActivity : ComponentActivity() {
    private val viewModel: PodcastBrowserViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val state by viewModel.state.collectAsStateWithLifecycle()
            PrenlyTheme { Content(state, viewModel::onAction) }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.sideEffect.collect(::handle) }
        }
    }

    private fun handle(sideEffect: PodcastBrowserSideEffect) {
        when (sideEffect) {
            PodcastBrowserSideEffect.BackPressed -> finish()
            is PodcastBrowserSideEffect.OpenPodcast ->
                PodcastDetailsActivity.startPodcastDetailsActivity(this, sideEffect.podcast.slug)
            is PodcastBrowserSideEffect.ShowError -> Toast.makeText(this, sideEffect.textRes, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        fun podcastBrowserIntent(context: Context) = Intent(context, PodcastBrowserActivity::class.java)
    }
}
