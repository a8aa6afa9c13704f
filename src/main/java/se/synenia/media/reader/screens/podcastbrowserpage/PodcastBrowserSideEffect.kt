package se.synenia.media.reader.screens.podcastbrowserpage

import androidx.annotation.StringRes

/** One-off events of the podcast browser: go back, open a channel, show an error. */
sealed interface PodcastBrowserSideEffect {
    data object BackPressed : PodcastBrowserSideEffect

    data class OpenPodcast(val podcast: PodcastChannelItem) : PodcastBrowserSideEffect

    data class ShowError(@param:StringRes val textRes: Int) : PodcastBrowserSideEffect
}
