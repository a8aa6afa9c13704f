package se.synenia.media.reader.screens.podcastbrowserpage

/** What the user does on the podcast browser screen. */
sealed interface PodcastBrowserAction {
    data object BackPressed : PodcastBrowserAction

    data object Refresh : PodcastBrowserAction

    data class ItemClicked(val podcastItem: PodcastChannelItem) : PodcastBrowserAction

    data class ScreenScrolled(val isScrollingDown: Boolean) : PodcastBrowserAction
}
