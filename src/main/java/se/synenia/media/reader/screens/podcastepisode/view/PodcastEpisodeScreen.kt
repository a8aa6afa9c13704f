/*
 * Draws a podcast episode's screen in a phone layout and a tablet layout that share one shell.
 * Each layout hands its body to Screen as a lambda. Screen draws the top bar and then shows either
 * a spinner or that body with the loaded episode. Episode fills the body with the meta line, the
 * title, the premium label, the play and queue buttons and the description. Every user input
 * leaves only as a PodcastEpisodeAction through onAction, so these composables keep no state
 * beyond the remembered scroll position.
 */
package se.synenia.media.reader.screens.podcastepisode.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import se.synenia.media.reader.base.R
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeAction
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeItem
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeState
import se.synenia.media.reader.ui.theme.Dimensions
import se.synenia.media.reader.ui.theme.prenlyColors
import se.synenia.media.reader.ui.view.BodyText
import se.synenia.media.reader.ui.view.ConnectedScrollVisibility
import se.synenia.media.reader.ui.view.LabelText
import se.synenia.media.reader.ui.view.PagerTopBar
import se.synenia.media.reader.ui.view.PodcastChannelImage
import se.synenia.media.reader.ui.view.SmallItemLabelText
import se.synenia.media.reader.ui.view.TitleText
import se.synenia.media.reader.ui.view.hideOnScroll

/** Phone layout: the episode's image above its texts and controls. */
@Composable
fun Content(state: PodcastEpisodeState, onBack: () -> Unit, onAction: (PodcastEpisodeAction) -> Unit) =
    Screen(state, onBack) { episode ->
        Column(Modifier.fillMaxSize().scrolling(onAction).padding(Dimensions.Padding.medium)) {
            // A missing image url is passed on as an empty string.
            PodcastChannelImage(Modifier.size(Dimensions.Podcast.channelImageSize), imageUrl = episode.imageUrl.orEmpty())
            Episode(episode, onAction)
        }
    }

/** Tablet layout: the episode's image beside its texts and controls. */
@Composable
fun TabletContent(state: PodcastEpisodeState, onBack: () -> Unit, onAction: (PodcastEpisodeAction) -> Unit) =
    Screen(state, onBack) { episode ->
        Row(Modifier.fillMaxSize().padding(Dimensions.Padding.medium)) {
            // The tablet image is twice the phone size and sits outside the scrolling column, so
            // it stays in place while the texts scroll beside it.
            PodcastChannelImage(Modifier.size(Dimensions.Podcast.channelImageSize * 2), imageUrl = episode.imageUrl.orEmpty())
            // weight(1f) gives the column whatever width the image leaves. Scrolling and
            // hide-on-scroll reporting are attached here, so they cover only the texts.
            Column(Modifier.weight(1f).scrolling(onAction).padding(start = Dimensions.Padding.medium)) {
                Episode(episode, onAction)
            }
        }
    }

/**
 * Every visibility change from hideOnScroll becomes ScreenScrolled(true) when it asks to Hide and
 * ScreenScrolled(false) otherwise. The scroll state is remembered, so the position survives
 * recomposition.
 */
@Composable
private fun Modifier.scrolling(onAction: (PodcastEpisodeAction) -> Unit) =
    hideOnScroll { onAction(PodcastEpisodeAction.ScreenScrolled(it == ConnectedScrollVisibility.Hide)) }
        .verticalScroll(rememberScrollState())

/**
 * The shared shell for both layouts; content is called only with a non-null episode.
 */
@Composable
private fun Screen(state: PodcastEpisodeState, onBack: () -> Unit, content: @Composable (PodcastEpisodeItem) -> Unit) {
    Column(Modifier.fillMaxSize().background(MaterialTheme.prenlyColors.backgroundColor)) {
        // The bar and its back button are drawn even before the episode loads, with an empty title
        // until then.
        PagerTopBar(title = state.episode?.publication.orEmpty(), onBackPressed = onBack)
        // state.episode is copied into a local so the null check below can smart-cast it for
        // content.
        val episode = state.episode
        // With no episode and loading false, nothing is drawn below the bar.
        if (episode == null) {
            if (state.loading) Box(Modifier.fillMaxSize()) { CircularProgressIndicator(Modifier.align(Alignment.Center)) }
        } else {
            content(episode)
        }
    }
}

@Composable
private fun Episode(episode: PodcastEpisodeItem, onAction: (PodcastEpisodeAction) -> Unit) {
    // listOfNotNull drops a null publishDate. A dated episode shows "date · duration", and an
    // undated one shows the duration text alone with no separator.
    SmallItemLabelText(text = listOfNotNull(episode.publishDate?.toString(), episode.duration.toString()).joinToString(" · "))
    TitleText(text = episode.title, color = MaterialTheme.prenlyColors.topBarTextColor)
    // The premium label appears only for locked episodes; the play and queue buttons are shown
    // either way.
    if (episode.isLocked) {
        LabelText(
            text = stringResource(R.string.premium),
            modifier = Modifier.background(MaterialTheme.prenlyColors.premiumBackgroundColor),
            color = MaterialTheme.prenlyColors.premiumTextColor,
        )
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The click sends PauseEpisode while isPlaying and PlayEpisode otherwise. The label reads
        // the same flag, so the action and the label switch together when new state arrives.
        Button(
            onClick = {
                onAction(if (episode.isPlaying) PodcastEpisodeAction.PauseEpisode else PodcastEpisodeAction.PlayEpisode)
            },
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.prenlyColors.buttonColor),
        ) {
            Text(
                stringResource(if (episode.isPlaying) R.string.action_pause else R.string.action_play),
                color = MaterialTheme.prenlyColors.buttonTextColor,
            )
        }
        // Queueing is offered whether or not the episode is playing or locked.
        TextButton(onClick = { onAction(PodcastEpisodeAction.QueueEpisode) }) {
            Text(stringResource(R.string.add_to_playlist))
        }
    }
    // No description text is drawn when description is null.
    episode.description?.let { BodyText(text = it) }
}
