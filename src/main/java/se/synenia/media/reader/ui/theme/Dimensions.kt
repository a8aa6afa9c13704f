/*
 * Holds fixed Compose sizes in dp and sp, and reads a dimension attribute from the current theme,
 * converting it to dp.
 */
package se.synenia.media.reader.ui.theme

import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Sizes shared by the Compose screens. */
object Dimensions {
    object Padding {
        val small = 8.dp
        val medium = 16.dp
    }

    object PagerTopBar {
        val height = 56.dp
        val iconSize = 48.dp
        val textSize = 18.sp
    }

    object Podcast {
        val channelImageSize = 96.dp
        val episodeImageSize = 64.dp
    }
}

/** The dimension the theme gives the attribute, or the default where the theme has none. */
@Composable
fun getDimension(@AttrRes attr: Int, default: Dp): Dp {
    val context = LocalContext.current
    val value = TypedValue()
    // True follows references; an attribute the theme lacks gives the default.
    if (!context.theme.resolveAttribute(attr, value, true)) return default
    val pixels = TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
    // Passing through whole pixels rounds the value: 20dp at density 2.625 is 52.5 pixels, rounded
    // to 53, read back as about 20.19dp.
    return with(LocalDensity.current) { pixels.toDp() }
}
