/*
 * Shows a podcast image on top of two flat colored squares of the same size, giving a
 * stacked-cards look. All three layers share one side length, worked out from the height the
 * parent gives. Glide loads the image from the URL and shows a bundled drawable while it loads and
 * if it fails.
 */
package se.synenia.media.reader.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder

import se.synenia.media.reader.R

import androidx.compose.ui.Alignment

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun PodcastChannelImage(
    modifier: Modifier = Modifier,
    middleColor: Color = Color(0xFF505050),
    backgroundColor: Color = Color(0xFFA9A5A5),
    boxPadding: Dp = 8.dp,
    imageUrl: String
) {

    // For example, maxHeight 100dp with 8dp padding gives 92dp squares: the back square spans y
    // 0–92, the middle one 4–96 and the image 8–100. How far apart they sit across depends on the
    // box width, not on the padding.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
    ) {
        // Each layer is offset from the others by the padding, so it is shrunk by the same amount.
        val smallestDimension = maxHeight - boxPadding

        Box(modifier = Modifier
            .background(backgroundColor)
            .size(smallestDimension)
            .align(Alignment.TopEnd))

        Box(modifier = Modifier
            .background(middleColor)
            .size(smallestDimension)
            .align(Alignment.Center))

        // The image is drawn last, so it covers the other two squares. It has no content
        // description, so accessibility services skip it.
        GlideImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier.size(smallestDimension).align(Alignment.BottomStart),
            loading = placeholder(R.drawable.podcast_image),
            failure = placeholder(R.drawable.podcast_image)
        )
    }
}
