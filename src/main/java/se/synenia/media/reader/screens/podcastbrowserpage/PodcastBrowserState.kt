package se.synenia.media.reader.screens.podcastbrowserpage

/** The podcast browser screen: its channels, whether they load, and whether scroll-to-top shows. */
data class PodcastBrowserState(
    val isLoading: Boolean = false,
    val podcastChannels: List<PodcastChannelItem> = emptyList(),
    val showScrollToTop: Boolean = false,
)
