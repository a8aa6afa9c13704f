/*
 * Draws the podcast browser: a top bar over a pull-to-refresh list of channel rows, plus a button
 * that scrolls back to the first row. It holds no data of its own. Everything shown comes from
 * PodcastBrowserState, and each tap, pull or scroll becomes a PodcastBrowserAction passed to
 * onAction, so the screen changes only when the caller hands in a new state. The list and the
 * scroll-to-top button share one remembered LazyListState.
 */
package se.synenia.media.reader.screens.podcastbrowserpage.view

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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import kotlinx.coroutines.launch
import se.synenia.media.reader.base.R
import se.synenia.media.reader.screens.podcastbrowserpage.PodcastBrowserAction
import se.synenia.media.reader.screens.podcastbrowserpage.PodcastBrowserState
import se.synenia.media.reader.screens.podcastbrowserpage.PodcastChannelItem
import se.synenia.media.reader.ui.theme.Dimensions
import se.synenia.media.reader.ui.theme.prenlyColors
import se.synenia.media.reader.ui.view.ConnectedScrollVisibility
import se.synenia.media.reader.ui.view.ItemBodyText
import se.synenia.media.reader.ui.view.ItemHeaderText
import se.synenia.media.reader.ui.view.LabelText
import se.synenia.media.reader.ui.view.PagerTopBar
import se.synenia.media.reader.ui.view.PodcastChannelImage
import se.synenia.media.reader.ui.view.PullToRefresh
import se.synenia.media.reader.ui.view.SmallItemLabelText
import se.synenia.media.reader.ui.view.hideOnScroll

/** The podcast channels under a top bar; pulling refreshes them and a tap opens one. */
@Composable
fun Content(state: PodcastBrowserState, onAction: (PodcastBrowserAction) -> Unit) {
    // Remembered so the scroll position survives recomposition; the scroll-to-top button reads and
    // moves this same state.
    val listState = rememberLazyListState()
    // animateScrollToItem suspends, so the button's click launches it in this scope rather than
    // running it directly.
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxSize().background(MaterialTheme.prenlyColors.backgroundColor)) {
        PagerTopBar(
            title = stringResource(R.string.tab_title_podcasts),
            onBackPressed = { onAction(PodcastBrowserAction.BackPressed) },
        )
        // The refresh spinner follows state.isLoading, not local state, so it stops only when the
        // caller reports the load done.
        PullToRefresh(refreshing = state.isLoading, onRefresh = { onAction(PodcastBrowserAction.Refresh) }) {
            LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize().hideOnScroll {
                    // Sends true when the list asks to hide connected UI and false when it asks to
                    // show it.
                    onAction(PodcastBrowserAction.ScreenScrolled(it == ConnectedScrollVisibility.Hide))
                },
            ) {
                // Slugs key the rows, so they must be unique in the list, because LazyColumn
                // throws on a duplicate key. The keys keep each row's state with its channel when
                // the list is refreshed.
                items(state.podcastChannels, key = { it.slug }) { channel ->
                    ChannelItem(channel) { onAction(PodcastBrowserAction.ItemClicked(channel)) }
                }
            }
            // Reading firstVisibleItemIndex here recomposes on scroll, so the button goes away
            // once the first row is at the top. PullToRefresh's content is a box scope, which is
            // what lets align pin the button over the list's bottom-end corner.
            if (state.showScrollToTop && listState.firstVisibleItemIndex > 0) {
                SmallFloatingActionButton(
                    onClick = { scope.launch { listState.animateScrollToItem(0) } },
                    modifier = Modifier.align(Alignment.BottomEnd).padding(Dimensions.Padding.medium),
                ) {
                    Icon(Icons.Default.KeyboardArrowUp, contentDescription = null)
                }
            }
        }
    }
}

/**
 * clickable comes before padding, so the whole padded row takes the tap. Titles are cut to two
 * lines, authors to one and descriptions to three, and a null author or description leaves its
 * line out.
 */
@Composable
private fun ChannelItem(channel: PodcastChannelItem, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(Dimensions.Padding.medium),
    ) {
        PodcastChannelImage(
            modifier = Modifier.size(Dimensions.Podcast.channelImageSize),
            imageUrl = channel.imageUrl.orEmpty(),
        )
        Column(Modifier.padding(start = Dimensions.Padding.medium)) {
            if (channel.showPremiumIcon) {
                Box(Modifier.background(MaterialTheme.prenlyColors.premiumBackgroundColor)) {
                    LabelText(
                        text = stringResource(R.string.premium),
                        modifier = Modifier.padding(horizontal = Dimensions.Padding.small),
                        color = MaterialTheme.prenlyColors.premiumTextColor,
                    )
                }
            }
            ItemHeaderText(text = channel.title, maxLines = 2, overflow = TextOverflow.Ellipsis)
            channel.author?.let { SmallItemLabelText(text = it, maxLines = 1) }
            channel.description?.let { ItemBodyText(text = it, maxLines = 3, overflow = TextOverflow.Ellipsis) }
        }
    }
}
