/*
 * Turns the Repository's podcast streams into one-shot suspend results. Each public method builds
 * a fresh stream from the repository and passes it to first, which waits for the stream's first
 * value on the IO dispatcher and returns it. Nothing is cached between calls.
 */
package se.synenia.media.reader.podcastmanager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import se.synenia.prenly.domain.model.Podcast
import se.synenia.prenly.domain.model.PodcastEpisode
import se.synenia.prenly.domain.model.PodcastEpisodeAudio
import se.synenia.prenly.domain.model.PodcastStartPageEpisode
import se.synenia.prenly.domain.model.Repository
import se.synenia.prenly.domain.model.net.DataResult
import unnamed.DataStream

/** The podcast channels, episodes and episode audio of the Repository, as suspend calls off the main thread. */
class PodcastManager(private val repository: Repository) {

    suspend fun getPodcasts(): DataResult<List<Podcast>> = first(repository.getPodcasts())

    suspend fun getPodcast(podcastSlug: String): DataResult<Podcast> = first(repository.getPodcast(podcastSlug))

    /**
     * Every episode request asks for EPISODES_PAGE_SIZE episodes from the caller's offset, so the
     * caller does not choose the page size.
     */
    suspend fun getPodcastEpisodes(podcastSlug: String, offset: Int): DataResult<List<PodcastEpisode>> =
        first(repository.getPodcastEpisodes(podcastSlug, EPISODES_PAGE_SIZE, offset))

    suspend fun getPodcastEpisode(podcastSlug: String, episodeSlug: String): DataResult<PodcastEpisode> =
        first(repository.getPodcastEpisode(podcastSlug, episodeSlug))

    /** The episode's audio URL, which the server hands out only to those with access. */
    suspend fun getPodcastEpisodeAudio(podcastSlug: String, episodeSlug: String): DataResult<PodcastEpisodeAudio> =
        first(repository.getPodcastEpisodeAudio(podcastSlug, episodeSlug))

    suspend fun getStartPagePodcastEpisodes(componentId: Int): DataResult<List<PodcastStartPageEpisode>> =
        first(repository.getStartPagePodcastEpisodes(componentId))

    /**
     * The wait for the first value blocks a thread, so it runs on Dispatchers.IO and leaves the
     * caller's thread, such as the main thread, free.
     */
    private suspend fun <T> first(stream: DataStream<DataResult<T>>): DataResult<T> =
        withContext(Dispatchers.IO) { stream.blockingFirst() }

    companion object {
        const val EPISODES_PAGE_SIZE = 20
    }
}
