/*
 * Drives one MediaPlayer from the states AudioQueuePlayer emits and publishes each change as a
 * PlayerState snapshot. Each queue state reaches show, which resets the player, or load, which
 * also prepares the item's uri asynchronously. The prepared listener then seeks to the saved
 * position and starts only if the state is still Loading. Commands change the local PlaybackState
 * or launch queue calls whose outcome returns through the same collector, and while playing a
 * one-second ticker republishes the position.
 */
package se.synenia.media.audio.service

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.ArticleAudioDetailsProvider
import unnamed.AudioAnalyticsProvider
import unnamed.AudioItem
import unnamed.AudioQueuePlayer
import unnamed.AudioQueueStorage
import unnamed.ErrorState
import unnamed.LoadingState
import unnamed.PendingItem
import unnamed.PlaybackInfo
import unnamed.PlaybackState
import unnamed.PlayerState
import unnamed.PlayerStateValue
import unnamed.PlayingItemState
import unnamed.QueueItem
import unnamed.RecentItem
import unnamed.RestoredState

/** Plays the audio queue (AudioQueuePlayer) with Android's MediaPlayer and publishes the player state. */
class AudioService(
    storage: AudioQueueStorage,
    articleAudioDetailsProvider: ArticleAudioDetailsProvider,
    private val analytics: AudioAnalyticsProvider,
) {
    /**
     * Runs on the main dispatcher, so queue collectors and launched commands share the main thread
     * with the handler's ticker.
     */
    private val scope = MainScope()
    private val handler = Handler(Looper.getMainLooper())
    private val player = MediaPlayer()
    private var state = PlaybackState.Stopped
    private var current: RecentItem? = null
    /**
     * Set only from the prepared callback until the next reset or error; only then are position
     * and duration read from the player.
     */
    private var prepared = false
    /**
     * Player position in ms where the current stretch started, or -1 when none is open.
     */
    private var startedAt = -1L

    /**
     * Declared before mutablePlayerState because snapshot() reads audioQueue.queueState in that
     * field's initializer.
     */
    @JvmField
    val audioQueue = AudioQueuePlayer(this, storage, articleAudioDetailsProvider)

    private val mutablePlayerState = MutableStateFlow(snapshot())
    val playerState: StateFlow<PlayerState> = mutablePlayerState

    private val ticker = object : Runnable {
        override fun run() {
            publish()
            handler.postDelayed(this, 1000)
        }
    }

    init {
        // If pause ran during preparation the state is Paused, so the item only seeks and
        // publishes its duration instead of starting.
        player.setOnPreparedListener {
            prepared = true
            current?.let { player.seekTo(it.position.toInt()) }
            if (state == PlaybackState.Loading) start() else publish()
        }
        player.setOnCompletionListener {
            // stopReporting stores the end position; the 0 written next replaces it so the
            // finished item is not resumed at its end.
            stopReporting()
            audioQueue.updateCurrentPosition(0)
            scope.launch { audioQueue.playNext() }
        }
        // Returning true marks the error handled, so MediaPlayer skips the completion listener; no
        // stopped event is reported.
        player.setOnErrorListener { _, _, _ ->
            handler.removeCallbacks(ticker)
            startedAt = -1
            prepared = false
            setState(PlaybackState.Error)
            true
        }
        scope.launch { audioQueue.playerState.collect { onQueueState(it) } }
        scope.launch { audioQueue.queueState.collect { publish() } }
    }

    /** Plays the first item now and queues the rest ahead of what waits. */
    fun enqueue(items: List<AudioItem>) {
        scope.launch { audioQueue.enqueue(items) }
    }

    fun addToQueue(item: AudioItem) {
        audioQueue.pendingQueue.add(PendingItem(item, audioQueue.idCounter.incrementAndGet()))
        audioQueue.updateQueue(audioQueue.pendingQueue, true)
    }

    fun removeFromQueue(queueId: Long) {
        audioQueue.pendingQueue.removeAll { it.id == queueId }
        audioQueue.updateQueue(audioQueue.pendingQueue, true)
    }

    fun clearQueue() {
        audioQueue.pendingQueue.clear()
        audioQueue.updateQueue(audioQueue.pendingQueue, true)
    }

    fun playQueueItem(queueId: Long) {
        scope.launch { audioQueue.playPrevious(queueId) }
    }

    fun skipToNext() {
        scope.launch { audioQueue.playNext() }
    }

    fun skipToPrevious() {
        scope.launch { audioQueue.playPrevious(null) }
    }

    fun pause() {
        when (state) {
            PlaybackState.Playing -> {
                player.pause()
                stopReporting()
                setState(PlaybackState.Paused)
            }
            // Only the state changes, so the prepared listener will not start the item.
            PlaybackState.Loading -> setState(PlaybackState.Paused)
            else -> Unit
        }
    }

    fun resume() {
        when (state) {
            // Back in Loading, a preparation still running starts playback when it completes.
            PlaybackState.Paused -> if (prepared) start() else setState(PlaybackState.Loading)
            // Nothing is loaded, so the queue restarts its current item, which comes back through
            // onQueueState.
            PlaybackState.Stopped, PlaybackState.Closed, PlaybackState.Error -> scope.launch { audioQueue.restartCurrent() }
            else -> Unit
        }
    }

    fun togglePlayPause() {
        if (state == PlaybackState.Playing || state == PlaybackState.Loading) pause() else resume()
    }

    fun seekTo(position: Long) {
        if (!prepared) return
        // With a 60000 ms duration, 90000 becomes 60000 and -500 becomes 0.
        player.seekTo(position.coerceIn(0, player.duration.toLong()).toInt())
        // While playing, stopReporting stores the position later; otherwise no stretch is open, so
        // it is stored now.
        if (state != PlaybackState.Playing) audioQueue.updateCurrentPosition(player.currentPosition.toLong())
        publish()
    }

    fun seekBy(delta: Long) {
        if (prepared) seekTo(player.currentPosition + delta)
    }

    private fun onQueueState(value: Any) {
        when (value) {
            is PlayingItemState -> load(value.item, true)
            is RestoredState -> if (value.wasPlayerClosed) show(value.item, PlaybackState.Closed) else load(value.item, false)
            is LoadingState -> show(value.item, PlaybackState.Loading)
            is ErrorState -> show(RecentItem(value.item.audioItem, 0), PlaybackState.Error)
            is PlayerStateValue -> show(null, if (value.isPlayerClosed) PlaybackState.Closed else PlaybackState.Stopped)
        }
    }

    /** Shows item without anything loaded in the player. */
    private fun show(item: RecentItem?, newState: PlaybackState) {
        // Runs before reset, while the player still reports the position reached.
        stopReporting()
        player.reset()
        prepared = false
        current = item
        setState(newState)
    }

    private fun load(item: RecentItem, play: Boolean) {
        val uri = item.audioItem.audioUri ?: return show(item, PlaybackState.Error)
        // show resets the player first, since setDataSource is only accepted by an idle
        // MediaPlayer.
        show(item, if (play) PlaybackState.Loading else PlaybackState.Paused)
        player.setDataSource(uri.toString())
        player.prepareAsync()
    }

    private fun start() {
        player.start()
        // Taken after start, so a stretch resumed from a saved position counts from there.
        startedAt = player.currentPosition.toLong()
        current?.let { analytics.onAudioStarted(it.audioItem, startedAt) }
        handler.post(ticker)
        setState(PlaybackState.Playing)
    }

    /** Reports the end of a played stretch and keeps the position reached. */
    private fun stopReporting() {
        handler.removeCallbacks(ticker)
        if (startedAt < 0) return
        val position = player.currentPosition.toLong()
        // Started at 10000 and stopped at 25000, this reports position 25000 and a played length
        // of 15000.
        current?.let { analytics.onAudioStopped(it.audioItem, position, position - startedAt) }
        startedAt = -1
        audioQueue.updateCurrentPosition(position)
    }

    private fun setState(newState: PlaybackState) {
        state = newState
        publish()
    }

    private fun publish() {
        mutablePlayerState.value = snapshot()
    }

    private fun snapshot(): PlayerState {
        val queue = audioQueue.queueState.value
        return PlayerState(
            PlaybackInfo(state, queue.isNotEmpty(), audioQueue.currentIndex > 0 || queue.isNotEmpty()),
            queue.map { QueueItem(it.item, it.id) },
            current?.audioItem,
            if (prepared) player.currentPosition.toLong() else current?.position ?: 0,
            if (prepared) player.duration.toLong() else current?.audioItem?.duration ?: 0,
        )
    }
}
