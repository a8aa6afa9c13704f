package se.synenia.media.reader.widget.startpage

import androidx.annotation.StringRes

/** The start page's podcast component: its episodes and whether they load. */
data class PodcastStartPageState(
    val loading: Boolean = false,
    val episodes: List<PodcastEpisodeItem> = emptyList(),
)

/** One-off events of the podcast component. */
sealed interface PodcastStartPageSideEffect {
    data class ShowError(@param:StringRes val textRes: Int) : PodcastStartPageSideEffect

    data object Authenticate : PodcastStartPageSideEffect
}
