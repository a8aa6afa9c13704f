package se.synenia.media.reader.screens.podcastdetails

/** What the podcast details screen is opened with: the channel's slug. */
data class PodcastDetailsArgs(val channelSlug: String)
