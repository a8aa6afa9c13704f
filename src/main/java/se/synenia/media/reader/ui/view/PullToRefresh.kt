/*
 * Wraps any content in a Box that responds to pull-down gestures and shows the refresh indicator
 * at the top center. The caller owns the refreshing flag. onRefresh runs once the pull is
 * released, and the indicator shows refreshing when the caller sets it to true.
 */
package se.synenia.media.reader.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import androidx.compose.ui.Alignment

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PullToRefresh(
    modifier: Modifier = Modifier,
    refreshing: Boolean,
    onRefresh: () -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    val pullRefreshState = rememberPullRefreshState(refreshing, onRefresh)
    Box(modifier.pullRefresh(pullRefreshState)) {
        content()
        // The indicator comes after the content in the Box, so it is drawn on top of it. It uses
        // the same refreshing value as the remembered state.
        PullRefreshIndicator(
            refreshing,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter)
        )
    }
}
