/*
 * Lays out the podcast details screen in two forms that share one frame and one episode list.
 * Screen draws the top bar and shows a centered spinner until the first podcast arrives. The phone
 * layout scrolls the channel header as the list's first item, while the tablet layout keeps the
 * header in a fixed column beside the list. The episode list turns scrolling to its end into
 * LoadMoreEpisodes requests and each button into a PodcastDetailsAction. It keeps no state of its
 * own beyond the scroll position.
 */
package se.synenia.media.reader.screens.podcastdetails.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import se.synenia.media.reader.base.R
import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsAction
import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsState
import se.synenia.media.reader.screens.podcastdetails.PodcastEpisodeItem
import se.synenia.media.reader.ui.theme.Dimensions
import se.synenia.media.reader.ui.theme.prenlyColors
import se.synenia.media.reader.ui.view.BodyText
import se.synenia.media.reader.ui.view.ConnectedScrollVisibility
import se.synenia.media.reader.ui.view.ItemBodyText
import se.synenia.media.reader.ui.view.ItemHeaderText
import se.synenia.media.reader.ui.view.LabelText
import se.synenia.media.reader.ui.view.PagerTopBar
import se.synenia.media.reader.ui.view.PodcastChannelImage
import se.synenia.media.reader.ui.view.SmallItemLabelText
import se.synenia.media.reader.ui.view.TitleText
import se.synenia.media.reader.ui.view.hideOnScroll

/** Phone layout: the channel header above its episodes in one list. */
@Composable
fun Content(state: PodcastDetailsState, onAction: (PodcastDetailsAction) -> Unit) {
    val listState = rememberLazyListState()
    Screen(state, onAction) {
        // The header is passed in as a list item so it scrolls away with the episodes.
        EpisodeList(state, onAction, listState, Modifier.fillMaxSize()) { headerItem(state, onAction) }
    }
}

/** Tablet layout: the channel header beside its episodes. */
@Composable
fun TabletContent(state: PodcastDetailsState, onAction: (PodcastDetailsAction) -> Unit) {
    val listState = rememberLazyListState()
    Screen(state, onAction) {
        Row(Modifier.fillMaxSize()) {
            Column(Modifier.weight(1f)) { Header(state, onAction) }
            // Weights 1 and 2 give the header a third of the row and the list two thirds. The list
            // gets an empty header lambda because the header already sits beside it.
            EpisodeList(state, onAction, listState, Modifier.weight(2f)) {}
        }
    }
}

@Composable
private fun Screen(state: PodcastDetailsState, onAction: (PodcastDetailsAction) -> Unit, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxSize().background(MaterialTheme.prenlyColors.backgroundColor)) {
        PagerTopBar(
            title = state.podcast?.title.orEmpty(),
            onBackPressed = { onAction(PodcastDetailsAction.BackPressed) },
        )
        // The spinner replaces the content only while no podcast is loaded, so a reload with a
        // podcast present leaves the content on screen. If loading ends without a podcast, the
        // content shows anyway and the header draws nothing.
        if (state.loading && state.podcast == null) {
            Box(Modifier.fillMaxSize()) { CircularProgressIndicator(Modifier.align(Alignment.Center)) }
        } else {
            content()
        }
    }
}

@Composable
private fun EpisodeList(
    state: PodcastDetailsState,
    onAction: (PodcastDetailsAction) -> Unit,
    listState: LazyListState,
    modifier: Modifier,
    header: LazyListScope.() -> Unit,
) {
    // Asks for the next page once the last episode comes into view.
    LaunchedEffect(listState, state.episodes.size) {
        // On a phone with 10 episodes the list holds the header, the label and 10 rows, 12 items
        // in all, so seeing index 11 asks for more; with the spinner row added the total is 13.
        // The effect restarts when the episode count changes. After a page arrives the check runs
        // again, so a list still too short to scroll asks for the next page. Repeats while a page
        // loads are dropped by the view model's guard, and an empty list asks for nothing.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }.collect { last ->
            if (last != null && last >= listState.layoutInfo.totalItemsCount - 1 && state.episodes.isNotEmpty()) {
                onAction(PodcastDetailsAction.LoadMoreEpisodes)
            }
        }
    }
    LazyColumn(
        state = listState,
        modifier = modifier.hideOnScroll {
            onAction(PodcastDetailsAction.ScreenScrolled(it == ConnectedScrollVisibility.Hide))
        },
    ) {
        header()
        item { LabelText(stringResource(R.string.episodes_list_header), Modifier.padding(Dimensions.Padding.medium)) }
        // Episode ids key the rows, so they must be unique, because LazyColumn throws on a
        // duplicate key. The play button pauses a playing episode and plays any other.
        items(state.episodes, key = { it.id }) { episode ->
            PodcastEpisode(
                episode,
                onEpisodeClick = { onAction(PodcastDetailsAction.EpisodeClicked(episode)) },
                onPlayClick = {
                    onAction(
                        if (episode.isPlaying) PodcastDetailsAction.PauseEpisode(episode)
                        else PodcastDetailsAction.PlayEpisode(episode)
                    )
                },
                onQueueClick = { onAction(PodcastDetailsAction.QueueEpisode(episode)) },
            )
        }
        // While a page loads, this spinner row adds one to totalItemsCount.
        if (state.loadingMoreEpisodes) {
            item { Box(Modifier.fillMaxWidth()) { CircularProgressIndicator(Modifier.align(Alignment.Center)) } }
        }
    }
}

private fun LazyListScope.headerItem(state: PodcastDetailsState, onAction: (PodcastDetailsAction) -> Unit) =
    item { Header(state, onAction) }

@Composable
private fun Header(state: PodcastDetailsState, onAction: (PodcastDetailsAction) -> Unit) {
    // Without a podcast the header draws nothing, the latest-episode button included.
    val podcast = state.podcast ?: return
    Column(Modifier.fillMaxWidth().padding(Dimensions.Padding.medium)) {
        PodcastChannelImage(
            modifier = Modifier.size(Dimensions.Podcast.channelImageSize),
            imageUrl = podcast.coverImageUrl.orEmpty(),
        )
        TitleText(text = podcast.title, color = MaterialTheme.prenlyColors.topBarTextColor)
        podcast.author?.let { SmallItemLabelText(text = it) }
        podcast.description?.let { BodyText(text = it) }
        // latestEpisode is the first episode in the list. The button pauses it if it is playing
        // and plays it otherwise, and its label follows the same flag.
        state.latestEpisode?.let { latest ->
            Button(
                onClick = {
                    onAction(
                        if (latest.isPlaying) PodcastDetailsAction.PauseLatestEpisode
                        else PodcastDetailsAction.PlayLatestEpisode
                    )
                },
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.prenlyColors.buttonColor),
            ) {
                Text(
                    stringResource(R.string.latest_episode) + ": " +
                        stringResource(if (latest.isPlaying) R.string.action_pause else R.string.action_play),
                    color = MaterialTheme.prenlyColors.buttonTextColor,
                )
            }
        }
    }
}

/** One episode: a tap opens it; its buttons play or pause it and queue it. */
@Composable
fun PodcastEpisode(
    episode: PodcastEpisodeItem,
    onEpisodeClick: () -> Unit,
    onPlayClick: () -> Unit,
    onQueueClick: () -> Unit,
) {
    // clickable comes before background and padding, so the whole padded row takes the tap.
    Column(
        Modifier.fillMaxWidth().clickable(onClick = onEpisodeClick)
            .background(MaterialTheme.prenlyColors.itemBackgroundColor).padding(Dimensions.Padding.medium),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The publish date prints in Joda's ISO year-month-day form. The duration prints in
            // Kotlin's Duration format, so 3723 seconds shows as 1h 2m 3s.
            episode.publishDate?.let { SmallItemLabelText(text = it.toString()) }
            SmallItemLabelText(modifier = Modifier.padding(start = Dimensions.Padding.small), text = episode.duration.toString())
            if (episode.showPremiumIcon) {
                LabelText(
                    text = stringResource(R.string.premium),
                    modifier = Modifier.padding(start = Dimensions.Padding.small)
                        .background(MaterialTheme.prenlyColors.premiumBackgroundColor),
                    color = MaterialTheme.prenlyColors.premiumTextColor,
                )
            }
        }
        ItemHeaderText(text = episode.title, maxLines = 2, overflow = TextOverflow.Ellipsis)
        episode.description?.let { ItemBodyText(text = it, maxLines = 3, overflow = TextOverflow.Ellipsis) }
        Row {
            TextButton(onClick = onPlayClick) {
                Text(stringResource(if (episode.isPlaying) R.string.action_pause else R.string.action_play))
            }
            TextButton(onClick = onQueueClick) { Text(stringResource(R.string.add_to_playlist)) }
        }
    }
}
