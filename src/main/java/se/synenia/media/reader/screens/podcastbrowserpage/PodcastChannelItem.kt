package se.synenia.media.reader.screens.podcastbrowserpage

/** A podcast channel as the browser lists it. */
data class PodcastChannelItem(
    val slug: String,
    val title: String,
    val author: String?,
    val description: String?,
    val showPremiumIcon: Boolean,
    val imageUrl: String?,
)
