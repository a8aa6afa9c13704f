/*
 * One-off events the details view model posts and PodcastDetailsActivity handles once each:
 * closing the screen, opening an episode, a toast from a string resource, and the login prompt.
 */
package se.synenia.media.reader.screens.podcastdetails

import androidx.annotation.StringRes

/** One-off events of the podcast details screen. */
sealed interface PodcastDetailsSideEffect {
    data object BackPressed : PodcastDetailsSideEffect

    data class OpenEpisode(val channelSlug: String, val channelTitle: String, val episode: PodcastEpisodeItem) :
        PodcastDetailsSideEffect

    data class ShowError(@param:StringRes val textRes: Int) : PodcastDetailsSideEffect

    data object Authenticate : PodcastDetailsSideEffect
}
