/*
 * One-off screen events: show an error by string resource id, or trigger authentication.
 */
package se.synenia.media.reader.screens.podcastepisode

import androidx.annotation.StringRes

sealed interface PodcastEpisodeSideEffect {
    data class ShowError(@param:StringRes val textRes: Int) : PodcastEpisodeSideEffect

    data object Authenticate : PodcastEpisodeSideEffect
}
