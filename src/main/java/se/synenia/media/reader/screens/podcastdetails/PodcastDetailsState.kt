package se.synenia.media.reader.screens.podcastdetails

import se.synenia.prenly.domain.model.Podcast

/** The podcast details screen: the channel header, the episodes loaded so far and the loading flags. */
data class PodcastDetailsState(
    val loading: Boolean = false,
    val podcast: Podcast? = null,
    val episodes: List<PodcastEpisodeItem> = emptyList(),
    val loadingMoreEpisodes: Boolean = false,
    val showMediaPlayer: Boolean = true,
) {
    val latestEpisode: PodcastEpisodeItem? get() = episodes.firstOrNull()
}
