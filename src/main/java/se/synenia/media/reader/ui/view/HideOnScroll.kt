package se.synenia.media.reader.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs

/**
 * Reports visibility changes driven by vertical nested scroll, without consuming any scroll or
 * fling, so the child still scrolls normally.
 */
fun Modifier.hideOnScroll(
    threshold: Float = 20F,
    onHideShowEvent: (ConnectedScrollVisibility) -> Unit,
): Modifier = composed {
    // composed gives each modified element its own remembered state.
    nestedScroll(rememberHideOnScroll(threshold, onScrollVisibilityChange = onHideShowEvent))
}

@Composable
private fun rememberHideOnScroll(
    threshold: Float,
    onScrollVisibilityChange: (ConnectedScrollVisibility) -> Unit,
): NestedScrollConnection {
    // Both states sit outside remember(threshold), so a new threshold keeps the accumulated scroll
    // and the last reported visibility.
    val lastScroll = remember { mutableFloatStateOf(0F) }
    val lastValue = remember { mutableStateOf(ConnectedScrollVisibility.Show) }

    return remember(threshold) {
        object : NestedScrollConnection {

            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                if (abs(available.y) < 0.5F) {
                    return Offset.Zero // ignore negligible movement
                }

                // Reset the accumulated scroll when the direction changes
                val last = lastScroll.floatValue
                    .let { if (it < 0F && available.y > 0F) 0F else it }
                    .let { if (it > 0F && available.y < 0F) 0F else it }
                    .plus(available.y)
                    .apply { lastScroll.floatValue = this }

                // A total below -threshold hides and a total above threshold shows. With threshold
                // 20, a running total of -5 followed by +8 resets to 0, becomes 8, and changes
                // nothing. A total of exactly 20 or -20 changes nothing.
                if (last < -threshold && lastValue.value != ConnectedScrollVisibility.Hide) {
                    // The callback fires only on a change. Visibility starts as Show.
                    lastValue.value = ConnectedScrollVisibility.Hide
                    onScrollVisibilityChange(ConnectedScrollVisibility.Hide)
                }

                if (last > threshold && lastValue.value != ConnectedScrollVisibility.Show) {
                    lastValue.value = ConnectedScrollVisibility.Show
                    onScrollVisibilityChange(ConnectedScrollVisibility.Show)
                }

                return Offset.Zero
            }

            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset = Offset.Zero

            override suspend fun onPreFling(available: Velocity): Velocity = Velocity.Zero

            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity = Velocity.Zero
        }
    }
}
