/*
 * Draws a top bar of fixed height with a shadow and a single-line title centered in it. It can
 * also show a back button. Whether onBackPressed is null decides two things: whether the back
 * button is drawn, and whether the title gets side padding so it does not run into the button.
 * Colors come from the theme's prenlyColors, and sizes come from Dimensions.
 */
package se.synenia.media.reader.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import se.synenia.media.reader.ui.theme.Dimensions
import se.synenia.media.reader.ui.theme.getDimension
import se.synenia.media.reader.ui.theme.prenlyColors

import androidx.appcompat.R
import androidx.compose.ui.Alignment

@Composable
fun PagerTopBar(
    modifier: Modifier = Modifier,
    title: String,
    onBackPressed: (() -> Unit)? = null,
) {
    // The height is read through getDimension, using the actionBarSize attribute and
    // Dimensions.PagerTopBar.height. The caller's modifier comes after the fixed width and height,
    // so it works inside those limits and cannot change them.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(getDimension(R.attr.actionBarSize, Dimensions.PagerTopBar.height))
            .then(modifier),
        shadowElevation = 4.dp,
    ) {
        // Centering the Box's content places the title in the middle. The back button sets its own
        // CenterStart alignment, so it stays at the start edge.
        Box(
            modifier = Modifier
                .background(MaterialTheme.prenlyColors.topBarColor)
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The same lambda checked here becomes the button's onClick, so a tap calls
            // onBackPressed directly.
            onBackPressed?.let {
                Column(
                    modifier = Modifier
                        .padding(start = Dimensions.Padding.medium)
                        .align(Alignment.CenterStart)
                ) {
                    IconButton(
                        onClick = it,
                        content = {
                            Icon(
                                imageVector = Icons.Default.ArrowBack,
                                contentDescription = "Back",
                            )
                        }
                    )
                }
            }

            // Keeps the title clear of the back button when it is shown.
            Text(
                modifier = when (onBackPressed != null) {
                    // The padding is the same on both sides, so the title stays truly centered. If
                    // iconSize were 48dp and medium were 16dp, the text would lose 64dp on each
                    // side, and a long title would end in an ellipsis.
                    true -> Modifier.padding(horizontal = Dimensions.PagerTopBar.iconSize + Dimensions.Padding.medium)
                    false -> Modifier
                },
                text = title,
                color = MaterialTheme.prenlyColors.topBarTextColor,
                fontSize = Dimensions.PagerTopBar.textSize,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * The preview passes an empty back lambda, so it shows the back button and the padded title.
 */
@Preview(showBackground = true)
@Composable
private fun PagerTopBarPreview() {
    PagerTopBar(
        title = "Title",
        onBackPressed = { }
    )
}
