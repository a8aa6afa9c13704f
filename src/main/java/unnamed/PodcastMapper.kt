package unnamed

import se.synenia.prenly.domain.model.Podcast
import se.synenia.prenlyapi.api.model.PodcastTO

/** A podcast channel as the server sends it, as the domain keeps it. */
object PodcastMapper {
    @JvmStatic
    fun toPodcast(podcast: PodcastTO) =
        Podcast(podcast.slug, podcast.title, podcast.author, podcast.description, podcast.coverImageUrl, podcast.showPremiumLabel)
}
