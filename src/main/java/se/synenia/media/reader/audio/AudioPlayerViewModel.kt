/*
 * Turns the AudioService's player state into a model for AudioPlayerView and forwards user actions
 * to the service. startObservingAudioState collects the state once per view model, keeps the
 * latest state, and republishes the model on each change or on a new status bar color. It emits a
 * one-time failure event when playback enters the error state.
 */
package se.synenia.media.reader.audio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.media.reader.utils.UiOneTimeEvent
import unnamed.AudioDetailsProvider
import unnamed.PlaybackState
import unnamed.PlayerState

/** The audio player's UI state and the user's actions on it, over the app's AudioService. */
class AudioPlayerViewModel : ViewModel(), KoinComponent {
    /**
     * Read through PlayerStateHolder on each use, so every view model drives the same service
     * instance.
     */
    private val service get() = PlayerStateHolder.service
    private val mutableUiState = MutableLiveData<AudioPlayerView.AudioPlayerModel>()
    val uiState: LiveData<AudioPlayerView.AudioPlayerModel> = mutableUiState
    private val mutableUiEvents = MutableLiveData<UiOneTimeEvent<AudioPlayerUiEvent>>()
    val uiEvents: LiveData<UiOneTimeEvent<AudioPlayerUiEvent>> = mutableUiEvents
    private var observing: Job? = null
    private var lastState: PlayerState? = null
    private var statusBarColor: Int? = null

    fun startObservingAudioState() {
        // The first call starts collection; any later call returns, so at most one collector runs
        // per view model.
        if (observing != null) return
        observing = viewModelScope.launch {
            service.playerState.collect { state ->
                if (state.playback.state == PlaybackState.Error && lastState?.playback?.state != PlaybackState.Error) {
                    mutableUiEvents.value = UiOneTimeEvent(AudioPlayerUiEvent.PlaybackFailed)
                }
                lastState = state
                publish()
            }
        }
    }

    private fun publish() {
        // Nothing is published before the first state arrives.
        val state = lastState ?: return
        // Without a current audio item, the title and subtitle are empty strings.
        val details = state.currentAudio?.let { get<AudioDetailsProvider>().getDetails(it) }
        mutableUiState.value = AudioPlayerView.AudioPlayerModel(
            state.playback.state, details?.title.orEmpty(), details?.subtitle.orEmpty(), state.position, state.duration,
            state.queue, state.playback.canSkipToNext, state.playback.canSkipToPrevious, statusBarColor,
        )
    }

    fun controlButtonClicked() = service.togglePlayPause()

    /**
     * Steps back 15 seconds from the current position.
     */
    fun skipBackClicked() = service.seekBy(-SKIP_MILLIS)

    fun skipForwardClicked() = service.seekBy(SKIP_MILLIS)

    fun onSkipToNextClicked() = service.skipToNext()

    fun onSkipToPreviousClicked() = service.skipToPrevious()

    fun userChangedPosition(position: Long) = service.seekTo(position)

    fun queueItemRemoved(queueItemId: Long) = service.removeFromQueue(queueItemId)

    fun queueCleared() = service.clearQueue()

    fun playSelectedQueueItem(queueItemId: Long) = service.playQueueItem(queueItemId)

    /**
     * The color is kept even before the first state arrives, and is included in the next publish.
     */
    fun statusBarColorChanged(color: Int) {
        statusBarColor = color
        publish()
    }

    sealed class AudioPlayerUiEvent {
        object PlaybackFailed : AudioPlayerUiEvent()
    }

    private companion object {
        const val SKIP_MILLIS = 15_000L
    }
}
