/*
 * Drives the podcast details screen with Orbit: one container holds PodcastDetailsState and
 * carries side effects to the activity. On creation it starts three intents together: loading the
 * channel, loading the first page of episodes, and a lasting observation. That observation merges
 * the loaded pages with the player's current audio id into list items. Episodes pile up in a
 * private flow page by page, and the list in state is derived from it, so play flags follow the
 * player without refetching.
 */
package se.synenia.media.reader.screens.podcastdetails

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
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
import se.synenia.prenly.domain.model.PodcastEpisode
import kotlin.time.Duration.Companion.seconds

@KoinViewModel
class PodcastDetailsViewModel(
    @InjectedParam val args: PodcastDetailsArgs,
    val podcastManager: PodcastManager,
) : ViewModel(), ContainerHost<PodcastDetailsState, PodcastDetailsSideEffect> {

    override val container: Container<PodcastDetailsState, PodcastDetailsSideEffect> =
        container(
            initialState = PodcastDetailsState(),
            onCreate = {
                loadPodcastDetails()
                loadMoreEpisodes()
                startObservingAudioState()
            },
        )

    val state = container.stateFlow
    val sideEffect = container.sideEffectFlow

    /**
     * Every episode fetched so far, in page order. Its size is the offset for the next page, and
     * each change re-derives the list in state.
     */
    private val loadedEpisodes = MutableStateFlow<List<PodcastEpisode>>(emptyList())
    /**
     * Set once a page comes back short. Once true, loadMoreEpisodes returns before reaching the
     * assignment again, so no later page is asked for.
     */
    private var allEpisodesLoaded = false
    private var episodeItems: List<PodcastEpisodeItem> = emptyList()

    fun onAction(action: PodcastDetailsAction) {
        when (action) {
            PodcastDetailsAction.BackPressed -> intent { postSideEffect(PodcastDetailsSideEffect.BackPressed) }
            PodcastDetailsAction.LoadMoreEpisodes -> loadMoreEpisodes()
            // Reads the current state outside an intent; with no episodes loaded there is no
            // latest episode and nothing happens.
            PodcastDetailsAction.PlayLatestEpisode -> state.value.latestEpisode?.let(::playEpisode)
            PodcastDetailsAction.PauseLatestEpisode -> pauseLatestEpisode()
            is PodcastDetailsAction.EpisodeClicked -> openEpisode(action.episode)
            is PodcastDetailsAction.PlayEpisode -> playEpisode(action.episode)
            is PodcastDetailsAction.PauseEpisode -> pauseEpisode(action)
            is PodcastDetailsAction.QueueEpisode -> queueEpisode(action.episode)
            is PodcastDetailsAction.ScreenScrolled -> updateScrollState(action)
        }
    }

    private fun loadPodcastDetails() = intent {
        reduce { state.copy(loading = true) }
        val result = podcastManager.getPodcast(args.channelSlug)
        if (!result.indicatesSuccess()) postSideEffect(PodcastDetailsSideEffect.ShowError(R.string.an_error_occurred))
        // A failed reload keeps the podcast already shown instead of clearing the header.
        reduce { state.copy(loading = false, podcast = result.data ?: state.podcast) }
    }

    /** Loads the next page of episodes, unless one is loading or the last page was loaded. */
    private fun loadMoreEpisodes() = intent {
        if (state.loadingMoreEpisodes || allEpisodesLoaded) return@intent
        reduce { state.copy(loadingMoreEpisodes = true) }
        val result = podcastManager.getPodcastEpisodes(args.channelSlug, loadedEpisodes.value.size)
        val page = result.data
        if (page == null) {
            postSideEffect(PodcastDetailsSideEffect.ShowError(R.string.an_error_occurred))
        } else {
            // With a page size of N, a first page of N episodes leaves paging open and the next
            // call asks from offset N. A page of fewer than N, zero included, marks the end. A
            // failed page changes neither the flag nor the offset, so the next request retries it.
            allEpisodesLoaded = page.size < PodcastManager.EPISODES_PAGE_SIZE
            loadedEpisodes.value += page
        }
        reduce { state.copy(loadingMoreEpisodes = false) }
    }

    /** Keeps the episode list in step with the loaded pages and with what the player plays. */
    private fun startObservingAudioState() = intent {
        // combine emits again whenever either flow changes, so both a new page and a player change
        // rebuild every item's isPlaying flag. Each item is matched by building an audio id from
        // this channel and the episode's slug.
        combine(loadedEpisodes, PodcastAudio.playingAudioId) { episodes, playingId ->
            episodes.map { it.toItem(PodcastAudio.audioId(args.channelSlug, it.slug) == playingId) }
        }.collect {
            episodeItems = it
            reduce { state.copy(episodes = episodeItems) }
        }
    }

    private fun openEpisode(episode: PodcastEpisodeItem) = intent {
        val channelTitle = state.podcast?.title.orEmpty()
        postSideEffect(PodcastDetailsSideEffect.OpenEpisode(args.channelSlug, channelTitle, episode))
    }

    /** Plays the episode with the audio URL the server hands out; a refusal of a premium episode asks for login. */
    private fun playEpisode(episode: PodcastEpisodeItem) = intent {
        // Each play asks the server for the audio URL again. A null result on a premium episode is
        // taken as a refusal and asks for login; on any other episode it shows an error.
        val audio = podcastManager.getPodcastEpisodeAudio(args.channelSlug, episode.id).data
        when {
            audio != null -> PodcastAudio.play(args.channelSlug, state.podcast?.title, episode.id, episode.title,
                episode.description, episode.imageUrl, episode.duration, audio.audioUrl)
            episode.isPremium -> postSideEffect(PodcastDetailsSideEffect.Authenticate)
            else -> postSideEffect(PodcastDetailsSideEffect.ShowError(R.string.an_error_occurred))
        }
    }

    private fun pauseEpisode(action: PodcastDetailsAction.PauseEpisode) = intent {
        PodcastAudio.pause()
        reduce {
            // Clears the flag on the tapped episode at once, matching by id.
            state.copy(episodes = state.episodes.map { if (it.id == action.episode.id) it.copy(isPlaying = false) else it })
        }
    }

    private fun pauseLatestEpisode() = intent {
        PodcastAudio.pause()
        // Index 0 is the latest episode, the same one latestEpisode returns.
        reduce { state.copy(episodes = state.episodes.mapIndexed { i, it -> if (i == 0) it.copy(isPlaying = false) else it }) }
    }

    private fun queueEpisode(episode: PodcastEpisodeItem) = intent {
        val audio = podcastManager.getPodcastEpisodeAudio(args.channelSlug, episode.id).data
        when {
            audio != null -> PodcastAudio.queue(args.channelSlug, state.podcast?.title, episode.id, episode.title,
                episode.description, episode.imageUrl, episode.duration, audio.audioUrl)
            episode.isPremium -> postSideEffect(PodcastDetailsSideEffect.Authenticate)
            else -> postSideEffect(PodcastDetailsSideEffect.ShowError(R.string.an_error_occurred))
        }
    }

    private fun updateScrollState(action: PodcastDetailsAction.ScreenScrolled) = intent {
        // Scrolling down hides the media player; scrolling up shows it again.
        reduce { state.copy(showMediaPlayer = !action.isScrollingDown) }
    }

    /**
     * The slug becomes the id, a missing title becomes empty, and the audio length in seconds
     * becomes a Duration.
     */
    private fun PodcastEpisode.toItem(isPlaying: Boolean) = PodcastEpisodeItem(
        id = slug,
        title = title.orEmpty(),
        description = description,
        publishDate = publishDate,
        duration = audio.duration.seconds,
        imageUrl = coverImageUrl,
        showPremiumIcon = showPremiumLabel,
        isPremium = premium,
        isPlaying = isPlaying,
    )
}
