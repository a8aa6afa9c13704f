/*
 * Keeps the podcast component's state in an Orbit container. loadEpisodes stores fetched episodes
 * in loadedEpisodes. startObservingAudioState, started when the container is created, combines
 * those episodes with the player's playing id and writes the resulting items into the state.
 * playEpisode and queueEpisode find an audio URL, fetching it when the item has none; without one,
 * they ask for login for premium episodes or report an error. pauseEpisode pauses the player and
 * clears that item's flag.
 */
package se.synenia.media.reader.widget.startpage

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import org.koin.android.annotation.KoinViewModel
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container
import se.synenia.media.reader.base.R
import se.synenia.media.reader.podcastmanager.PodcastAudio
import se.synenia.media.reader.podcastmanager.PodcastManager
import se.synenia.prenly.domain.model.PodcastStartPageEpisode
import kotlin.time.Duration.Companion.seconds

@KoinViewModel
class PodcastStartPageViewModel(
    val podcastManager: PodcastManager,
) : ViewModel(), ContainerHost<PodcastStartPageState, PodcastStartPageSideEffect> {

    override val container: Container<PodcastStartPageState, PodcastStartPageSideEffect> =
        container(initialState = PodcastStartPageState(), onCreate = { startObservingAudioState() })

    val state = container.stateFlow
    val sideEffect = container.sideEffectFlow

    /**
     * Kept as a flow, so replacing the list makes the combine emit new items.
     */
    private val loadedEpisodes = MutableStateFlow<List<PodcastStartPageEpisode>>(emptyList())
    private var episodeItems: List<PodcastEpisodeItem> = emptyList()

    /** Loads the episodes the start page component lists. */
    fun loadEpisodes(componentId: Int) = intent {
        // loading goes back to false after either outcome below.
        reduce { state.copy(loading = true) }
        val result = podcastManager.getStartPagePodcastEpisodes(componentId)
        // A result without data keeps the episodes loaded before and posts an error instead.
        result.data?.let { loadedEpisodes.value = it }
            ?: postSideEffect(PodcastStartPageSideEffect.ShowError(R.string.an_error_occurred))
        reduce { state.copy(loading = false) }
    }

    /** Plays the episode with its audio URL, asking the server for it where the list has none. */
    fun playEpisode(episode: PodcastEpisodeItem) = intent {
        val audioUrl = episode.audioUrl
            ?: podcastManager.getPodcastEpisodeAudio(episode.channelSlug, episode.id).data?.audioUrl
        // A found URL always plays. Without one, a premium episode asks for login and any other
        // shows an error.
        when {
            audioUrl != null -> PodcastAudio.play(episode.channelSlug, episode.channelTitle, episode.id, episode.title,
                episode.description, episode.imageUrl, episode.duration, audioUrl)
            episode.isPremium -> postSideEffect(PodcastStartPageSideEffect.Authenticate)
            else -> postSideEffect(PodcastStartPageSideEffect.ShowError(R.string.an_error_occurred))
        }
    }

    fun pauseEpisode(episode: PodcastEpisodeItem) = intent {
        PodcastAudio.pause()
        // Clears the flag for that id only; the next emission of the combine sets all flags from
        // the player again.
        reduce { state.copy(episodes = state.episodes.map { if (it.id == episode.id) it.copy(isPlaying = false) else it }) }
    }

    fun queueEpisode(episode: PodcastEpisodeItem) = intent {
        val audioUrl = episode.audioUrl
            ?: podcastManager.getPodcastEpisodeAudio(episode.channelSlug, episode.id).data?.audioUrl
        when {
            audioUrl != null -> PodcastAudio.queue(episode.channelSlug, episode.channelTitle, episode.id, episode.title,
                episode.description, episode.imageUrl, episode.duration, audioUrl)
            episode.isPremium -> postSideEffect(PodcastStartPageSideEffect.Authenticate)
            else -> postSideEffect(PodcastStartPageSideEffect.ShowError(R.string.an_error_occurred))
        }
    }

    /** Keeps the episodes in step with what the player plays. */
    private fun startObservingAudioState() = intent {
        // combine emits whenever either the list or the playing id changes, and an item is marked
        // playing when audioId of its channel slug and slug equals the playing id.
        combine(loadedEpisodes, PodcastAudio.playingAudioId) { episodes, playingId ->
            episodes.map { it.toItem(PodcastAudio.audioId(it.channelSlug, it.slug) == playingId) }
        }.collect {
            episodeItems = it
            reduce { state.copy(episodes = episodeItems) }
        }
    }

    /**
     * The slug becomes the item's id, a missing title becomes "", and audio.duration is read as
     * seconds.
     */
    private fun PodcastStartPageEpisode.toItem(isPlaying: Boolean) = PodcastEpisodeItem(
        id = slug,
        channelSlug = channelSlug,
        channelTitle = channelTitle,
        title = title.orEmpty(),
        description = description,
        category = category,
        imageUrl = coverImageUrl,
        publishDate = publishDate,
        duration = audio.duration.seconds,
        showPremiumIcon = showPremiumLabel,
        isPremium = premium,
        audioUrl = audioUrl,
        isPlaying = isPlaying,
    )
}
