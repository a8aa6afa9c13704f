/*
 * Every user input the podcast details screen can send; the screen builds these and
 * PodcastDetailsViewModel.onAction maps each one to an intent. The episode-carrying cases hold the
 * list item as shown, whose id is the episode's slug.
 */
package se.synenia.media.reader.screens.podcastdetails

/** What the user does on the podcast details screen. */
sealed interface PodcastDetailsAction {
    data object BackPressed : PodcastDetailsAction

    data object LoadMoreEpisodes : PodcastDetailsAction

    data object PlayLatestEpisode : PodcastDetailsAction

    data object PauseLatestEpisode : PodcastDetailsAction

    data class EpisodeClicked(val episode: PodcastEpisodeItem) : PodcastDetailsAction

    data class PlayEpisode(val episode: PodcastEpisodeItem) : PodcastDetailsAction

    data class PauseEpisode(val episode: PodcastEpisodeItem) : PodcastDetailsAction

    data class QueueEpisode(val episode: PodcastEpisodeItem) : PodcastDetailsAction

    data class ScreenScrolled(val isScrollingDown: Boolean) : PodcastDetailsAction
}
