package se.synenia.media.reader.screens.podcastepisode

/** What the user does on the episode page. */
sealed interface PodcastEpisodeAction {
    data object PlayEpisode : PodcastEpisodeAction

    data object PauseEpisode : PodcastEpisodeAction

    data object QueueEpisode : PodcastEpisodeAction

    data class ScreenScrolled(val isScrollingDown: Boolean) : PodcastEpisodeAction
}
