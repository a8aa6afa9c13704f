/*
 * Gathers the app's Compose colours from its colour resources into one value, built by a
 * composable getter on the MaterialTheme object. It also wraps content in a MaterialTheme given
 * nothing but the content.
 */
package se.synenia.media.reader.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import se.synenia.media.reader.R

/** The app's colours for the Compose screens, read from its colour resources. */
data class PrenlyColors(
    val topBarColor: Color,
    val topBarTextColor: Color,
    val backgroundColor: Color,
    val itemBackgroundColor: Color,
    val neutralTextColor: Color,
    val labelTextColor: Color,
    val itemLabelTextColor: Color,
    val muteTextColor: Color,
    val buttonColor: Color,
    val buttonTextColor: Color,
    val premiumTextColor: Color,
    val premiumBackgroundColor: Color,
    val imageFirstLayerColor: Color,
    val imageSecondLayerColor: Color,
)

/**
 * The colours come from resources, not from the MaterialTheme colour scheme, so they follow the
 * resource configuration rather than any scheme passed to a MaterialTheme.
 */
val MaterialTheme.prenlyColors: PrenlyColors
    /**
     * The getter is composable because colorResource reads the current context, so it can only be
     * read inside composition; each read builds a new PrenlyColors.
     */
    @Composable get() = PrenlyColors(
        topBarColor = colorResource(R.color.startPageTopBarBackgroundDefault),
        topBarTextColor = colorResource(R.color.podcastDetailPageTitle),
        backgroundColor = colorResource(R.color.podcastsOverviewPageBackground),
        itemBackgroundColor = colorResource(R.color.podcastDetailPageEpisodeItemBackground),
        neutralTextColor = colorResource(R.color.podcastDetailPageEpisodeItemTitle),
        labelTextColor = colorResource(R.color.podcastDetailPageEpisodeListHeader),
        itemLabelTextColor = colorResource(R.color.podcastDetailPageEpisodeItemInfo),
        muteTextColor = colorResource(R.color.podcastDetailPageDescription),
        buttonColor = colorResource(R.color.podcastDetailPageLatestEpisodeButtonBackground),
        buttonTextColor = colorResource(R.color.podcastDetailPageLatestEpisodeButtonText),
        premiumTextColor = colorResource(R.color.podcastPremiumText),
        premiumBackgroundColor = colorResource(R.color.podcastPremiumTextBackground),
        imageFirstLayerColor = colorResource(R.color.podcastImageFirstLayer),
        imageSecondLayerColor = colorResource(R.color.podcastImageSecondLayer),
    )

/**
 * No colour scheme, typography or shapes are passed, so those already in effect apply, including
 * the onSurface colour and typography styles the text composables use.
 */
@Composable
fun PrenlyTheme(content: @Composable () -> Unit) = MaterialTheme(content = content)
