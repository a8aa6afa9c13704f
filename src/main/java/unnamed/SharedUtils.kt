package unnamed

import se.synenia.prenly.domain.model.Audio
import se.synenia.prenly.domain.model.PodcastEpisode
import se.synenia.prenlyapi.api.model.PodcastEpisodeTO

/** Maps a podcast episode as the server sends it to the domain episode. */
object SharedUtils {
    @JvmStatic
    fun mapEpisode(episode: PodcastEpisodeTO) = PodcastEpisode(
        episode.slug, episode.guid, episode.title, episode.description, episode.coverImageUrl, episode.publishDate,
        episode.episodeNumber, episode.isPremium, episode.showPremiumLabel, Audio(episode.audio.duration, episode.audio.fileSize),
    )
}
