/*
 * Connects an AudioPlayerView to an AudioPlayerViewModel. It starts the model's observation,
 * redraws the view on every published state, shows or hides the player by playback activity,
 * toasts failures, and routes each control to its view model action. Call it once per view with
 * the owner whose lifecycle should bound the observers.
 */
package se.synenia.media.reader.audio

import android.content.Context
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import se.synenia.media.reader.R
import se.synenia.media.reader.utils.EventObserver

/** Binds the player view to the view model; a host, when given, shows and hides it, else the view does. */
@JvmOverloads
fun AudioPlayerView.setupAudioPlayer(owner: LifecycleOwner, host: AudioPlayerHost? = null, viewModel: AudioPlayerViewModel) {
    // Must come before observing uiState, since the model publishes nothing until it observes the
    // service; repeated calls are ignored by the model.
    viewModel.startObservingAudioState()
    viewModel.uiState.observe(owner) { model ->
        updatePlayerModel(model)
        // Without a host the view toggles its own visibility; with a host, the host decides how to
        // show or hide the player.
        val active = model.playerState.isActive
        when {
            host == null -> isVisible = active
            active -> host.showAudioPlayer()
            else -> host.hideAudioPlayer()
        }
    }
    // Failures arrive as wrapped one-time events, kept separate from the state stream.
    viewModel.uiEvents.observe(owner, EventObserver { onUiEvent(context, it) })
    setOnControlButtonClickListener { viewModel.controlButtonClicked() }
    setOnSkipBackClicked { viewModel.skipBackClicked() }
    setOnSkipForwardClicked { viewModel.skipForwardClicked() }
    setOnNextClicked { viewModel.onSkipToNextClicked() }
    setOnPreviousClicked { viewModel.onSkipToPreviousClicked() }
    setOnSeekToListener { viewModel.userChangedPosition(it) }
    setOnQueueItemSwipedToDismissListener { viewModel.queueItemRemoved(it) }
    setOnClearQueueItemsClickedListener { viewModel.queueCleared() }
    setOnQueueItemClickedListener { viewModel.playSelectedQueueItem(it) }
}

/**
 * The when lists every event kind; a new AudioPlayerUiEvent subclass must get a branch here.
 */
private fun onUiEvent(context: Context, event: AudioPlayerViewModel.AudioPlayerUiEvent) {
    when (event) {
        AudioPlayerViewModel.AudioPlayerUiEvent.PlaybackFailed ->
            Toast.makeText(context, R.string.audio_player_error, Toast.LENGTH_LONG).show()
    }
}
