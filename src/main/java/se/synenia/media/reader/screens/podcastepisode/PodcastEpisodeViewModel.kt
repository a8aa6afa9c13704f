/*
 * Drives the episode page with Orbit. On creation it loads the episode and, alongside that,
 * watches the player's current audio id. The item in state carries the audio URL fetched at load
 * time, whether the episode is locked, and whether it is playing. Play and queue reuse that URL or
 * ask the server again, and a locked episode turns either one into a login prompt.
 */
package se.synenia.media.reader.screens.podcastepisode

import androidx.lifecycle.ViewModel
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container
import se.synenia.media.reader.base.R
import se.synenia.media.reader.podcastmanager.PodcastAudio
import se.synenia.media.reader.podcastmanager.PodcastManager
import kotlin.time.Duration.Companion.seconds

@KoinViewModel
class PodcastEpisodeViewModel(
    @InjectedParam val channelSlug: String,
    @InjectedParam val channelTitle: String,
    @InjectedParam val channelImageUrl: String,
    @InjectedParam val episodeSlug: String,
    @InjectedParam val episodeTitle: String?,
    val podcastManager: PodcastManager,
) : ViewModel(), ContainerHost<PodcastEpisodeState, PodcastEpisodeSideEffect> {

    override val container: Container<PodcastEpisodeState, PodcastEpisodeSideEffect> =
        container(
            initialState = PodcastEpisodeState(),
            onCreate = {
                loadPodcast()
                startObservingAudioState()
            },
        )

    val state = container.stateFlow
    val sideEffect = container.sideEffectFlow

    /**
     * The latest playing flag from the player, kept apart from state. The observer can run before
     * the episode exists, when there is no item to update, and loadPodcast then builds the item
     * with this flag.
     */
    private var isPlaying = false

    fun onAction(action: PodcastEpisodeAction) {
        when (action) {
            PodcastEpisodeAction.PlayEpisode -> playEpisode()
            PodcastEpisodeAction.PauseEpisode -> pauseEpisode()
            PodcastEpisodeAction.QueueEpisode -> queueEpisode()
            is PodcastEpisodeAction.ScreenScrolled -> updateScrollState(action)
        }
    }

    /** Loads the episode, and its audio URL where the server hands it out. */
    private fun loadPodcast() = intent {
        reduce { state.copy(loading = true) }
        val episode = podcastManager.getPodcastEpisode(channelSlug, episodeSlug).data
        if (episode == null) {
            postSideEffect(PodcastEpisodeSideEffect.ShowError(R.string.an_error_occurred))
            reduce { state.copy(loading = false) }
            return@intent
        }
        val audio = podcastManager.getPodcastEpisodeAudio(channelSlug, episodeSlug).data
        // An empty channel title, as when the details screen opened the episode before its podcast
        // loaded, costs an extra podcast fetch; if that fails the publication stays empty.
        val publication = channelTitle.ifEmpty { podcastManager.getPodcast(channelSlug).data?.title.orEmpty() }
        // A missing episode title falls back to the one from the intent, then to empty, and a
        // missing cover falls back to the passed image URL. Locked means no audio came back and
        // the episode is premium. A non-premium episode without audio stays unlocked and is
        // retried at play time.
        val item = PodcastEpisodeItem(
            id = episode.slug,
            publishDate = episode.publishDate,
            duration = episode.audio.duration.seconds,
            title = episode.title ?: episodeTitle.orEmpty(),
            publication = publication,
            description = episode.description,
            imageUrl = episode.coverImageUrl ?: channelImageUrl,
            audioUrl = audio?.audioUrl,
            isLocked = audio == null && episode.premium,
            isPlaying = isPlaying,
        )
        reduce { state.copy(loading = false, episode = item) }
    }

    private fun startObservingAudioState() = intent {
        PodcastAudio.playingAudioId.collect { playingId ->
            isPlaying = playingId == PodcastAudio.audioId(channelSlug, episodeSlug)
            // Before loading finishes the episode is null, and this leaves it null.
            reduce { state.copy(episode = state.episode?.copy(isPlaying = isPlaying)) }
        }
    }

    /** Plays the episode; a locked one asks for login instead. */
    private fun playEpisode() = intent {
        val episode = state.episode ?: return@intent
        // A locked episode asks for login without a server call; otherwise a null URL means an
        // error toast was already posted.
        if (episode.isLocked) return@intent postSideEffect(PodcastEpisodeSideEffect.Authenticate)
        val audioUrl = audioUrl(episode) ?: return@intent
        PodcastAudio.play(channelSlug, episode.publication, episode.id, episode.title, episode.description,
            episode.imageUrl, episode.duration, audioUrl)
    }

    private fun pauseEpisode() = intent {
        PodcastAudio.pause()
        // The flag is cleared at once on pause.
        reduce { state.copy(episode = state.episode?.copy(isPlaying = false)) }
    }

    private fun queueEpisode() = intent {
        val episode = state.episode ?: return@intent
        if (episode.isLocked) return@intent postSideEffect(PodcastEpisodeSideEffect.Authenticate)
        val audioUrl = audioUrl(episode) ?: return@intent
        PodcastAudio.queue(channelSlug, episode.publication, episode.id, episode.title, episode.description,
            episode.imageUrl, episode.duration, audioUrl)
    }

    /** The episode's audio URL, asked of the server again where loading did not get it; null after an error is shown. */
    private suspend fun org.orbitmvi.orbit.syntax.Syntax<PodcastEpisodeState, PodcastEpisodeSideEffect>.audioUrl(
        episode: PodcastEpisodeItem,
    ): String? {
        val audioUrl = episode.audioUrl ?: podcastManager.getPodcastEpisodeAudio(channelSlug, episode.id).data?.audioUrl
        if (audioUrl == null) postSideEffect(PodcastEpisodeSideEffect.ShowError(R.string.an_error_occurred))
        return audioUrl
    }

    private fun updateScrollState(action: PodcastEpisodeAction.ScreenScrolled) = intent {
        reduce { state.copy(showMediaPlayer = !action.isScrollingDown) }
    }
}
