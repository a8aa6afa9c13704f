/*
 * Keeps an audio player's queue of pending items and a list of at most ten recently played items,
 * restores both from AudioStorage at construction and writes every change back. Every playback
 * request goes through startPlayback, which publishes a loading state, resolves article requests
 * through the details provider, moves the current index within the recent list and then publishes
 * a playing or error state. Queue changes go through updateQueue, which mirrors the queue into
 * queueState and can also persist it with the id counter.
 */
package unnamed

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import se.synenia.media.audio.service.AudioService
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicLong

class AudioQueuePlayer(
    service: AudioService,
    val storage: AudioStorage,
    val articleAudioDetailsProvider: ArticleDetailsProvider
) {
    val pendingQueue = LinkedList<PendingItem>()
    val idCounter = AtomicLong(0)
    val recentlyPlayed = LinkedList<RecentItem>()
    var currentIndex = -1
    var wasPlayerClosed = false

    /**
     * Typed as Any so it can carry PlayerStateValue, RestoredState, LoadingState, PlayingItemState
     * or ErrorState.
     */
    val playerState = MutableStateFlow<Any>(PlayerStateValue(isPlayerClosed = false))
    val playerStateAlias = playerState
    val queueState = MutableStateFlow<List<PendingItem>>(emptyList())
    val queueStateAlias = queueState

    /**
     * Null when the index is -1, the list is empty or a restored index is out of range.
     */
    val currentItem: RecentItem?
        get() = if (recentlyPlayed.isNotEmpty() && currentIndex > -1 && currentIndex < recentlyPlayed.size) recentlyPlayed[currentIndex] else null

    init {
        val savedQueue = storage.getAudioQueue()
        val savedRecent = storage.getRecentlyPlayedAudioList()
        wasPlayerClosed = storage.getWasPlayerClosed()
        currentIndex = storage.getCurrentlyPlayingIndex()
        playerState.value = PlayerStateValue(isPlayerClosed = wasPlayerClosed)

        if (savedQueue != null && savedQueue.items.isNotEmpty()) {
            // Restoring the counter lets ids for new items continue after the saved ones.
            idCounter.set(savedQueue.idCounter)
            // Saved entries without an item are dropped silently.
            val mapped = savedQueue.items.mapNotNull { it.item?.let { audioItem -> PendingItem(audioItem, it.id) } }
            pendingQueue.addAll(mapped)
        }
        // Passing false publishes the restored queue without writing it back to storage.
        updateQueue(pendingQueue, false)

        if (savedRecent.isNotEmpty()) {
            val recent = savedRecent.mapNotNull { it.item?.let { audioItem -> RecentItem(audioItem, it.position) } }
            recentlyPlayed.addAll(recent)
            // A RestoredState is only published when the saved index points into the restored
            // list; otherwise the closed-flag state set above stays.
            currentItem?.let {
                playerState.value = RestoredState(wasPlayerClosed, RecentItem(it.audioItem, it.position))
            }
        }
    }

    suspend fun fetchArticleAudio(issueId: String, articleId: Int): ArticleAudioResult {
        return withContext(Dispatchers.IO) {
            articleAudioDetailsProvider.getArticleAudioDetails(issueId, articleId)
        }
    }

    fun getItemAt(index: Int): RecentItem? {
        return try{
            if (index < recentlyPlayed.size  && index >= 0) recentlyPlayed[index] else null
        } catch (e: Exception) {
            EMPTY_POOL.logError()
            null
        }
    }

    suspend fun restartCurrent() {
        currentItem?.let { startPlayback(it.audioItem, currentIndex, it.position, addToRecent = false) }
            ?: EMPTY_POOL.logInfo()
    }

    suspend fun playPrevious(pendingId: Long?) {
        if (pendingId != null) {
            val pending = pendingQueue.find { it.id == pendingId }
            if (pending != null) { pendingQueue.remove(pending); updateQueue(pendingQueue, true) }
            // A queued item plays with index -1 and addToRecent true, so it becomes entry 0 of the
            // recent list.
            pending?.item?.let { startPlayback(it, -1, 0L, true) }
        } else {
            // Without a pending id this steps back one entry in the recent list; at index 0 or -1
            // it falls through to playNext.
            if (currentIndex > 0) {
                val previousIndex = currentIndex - 1
                getItemAt(previousIndex)?.let { startPlayback(it.audioItem, previousIndex, it.position, false) }
                    ?: run { EMPTY_POOL.logWarning(); playNext() }
            } else playNext()
        }
    }

    suspend fun playNext() {
        val next = pendingQueue.poll()
        updateQueue(pendingQueue, true)
        // Resetting when the queue empties makes the next ids start again at 1.
        if (pendingQueue.isEmpty()) idCounter.set(0)
        next?.item?.let { startPlayback(it, -1, 0L, true) }
            ?: run { playerState.value = PlayerStateValue(isPlayerClosed = false) }
    }

    suspend fun enqueue(list: List<AudioItem>) {
        list.firstOrNull()?.let { startPlayback(it, -1, 0L, true) }
        if (list.size > 1) {
            val pending = list.drop(1).map { PendingItem(it, idCounter.incrementAndGet()) }
            // The remaining items go ahead of anything already queued, in their given order:
            // enqueuing A, B, C onto a queue holding X plays A and leaves B, C, X.
            pendingQueue.addAll(0, pending)
            updateQueue(pendingQueue, true)
        }
    }

    suspend fun resolveArticleAudio(request: ArticleRequest): Pair<AudioItem, PlaybackState> {
        val result = fetchArticleAudio(request.issueId, request.articleId.toInt())
        return when (result) {
            is ArticleAudioSuccess -> {
                val uri = Uri.parse(result.url)
                Pair(request.copy(audioUri = uri, duration = result.duration), PlaybackState.Playing)
            }
            is ArticleAudioFailure -> {
                EMPTY_POOL.logError()
                // On failure the unresolved request is returned unchanged with the Error state.
                Pair(request, PlaybackState.Error)
            }
        }
    }

    suspend fun startPlayback(audioItem: AudioItem, index: Int, position: Long, addToRecent: Boolean) {
        playerState.value = LoadingState(RecentItem(audioItem, position))
        val result: Pair<AudioItem, PlaybackState> =
            if (audioItem is ArticleRequest) resolveArticleAudio(audioItem) else Pair(audioItem, PlaybackState.Playing)
        val resolved = result.first
        val playingItem = RecentItem(resolved, position)
        // Compared by URI, so replaying the same URI leaves the recent list and index untouched.
        val currentUri = currentItem?.audioItem?.audioUri
        // The current index only moves when a different audio starts playing
        if (currentUri != resolved.audioUri) {
            // With addToRecent the item goes first and the list is trimmed to ten by dropping the
            // eleventh entry; otherwise the caller's index is used.
            val newIndex = if (addToRecent) 0.also {
                recentlyPlayed.addFirst(RecentItem(resolved, position))
                if (recentlyPlayed.size > 10) recentlyPlayed.removeAt(10)
                storage.saveRecentlyPlayedAudioList(toStoredRecentList(recentlyPlayed))
            } else index
            currentIndex = newIndex
            storage.storeCurrentlyPlayingIndex(newIndex)
        }

        if (result.second == PlaybackState.Error) {
            playerState.value = ErrorState(FailedAudioItem(resolved))
            // Error and Playing both store the closed flag as false.
            setPlayerClosed(PlaybackState.Error)
        } else {
            playerState.value = PlayingItemState(playingItem)
            setPlayerClosed(PlaybackState.Playing)
        }
    }

    fun updateCurrentPosition(position: Long) {
        currentItem?.let {
            // The entry is replaced rather than changed in place, and the whole list is persisted
            // on every call.
            recentlyPlayed[currentIndex] = RecentItem(it.audioItem, position)
            storage.saveRecentlyPlayedAudioList(toStoredRecentList(recentlyPlayed))
        } ?: EMPTY_POOL.logInfo()
    }

    fun setPlayerClosed(playbackState: PlaybackState) {
        // Only PlaybackState.Closed counts as closed.
        wasPlayerClosed = playbackState == PlaybackState.Closed
        storage.saveWasPlayerClosed(wasPlayerClosed)
    }

    fun updateQueue(list: List<PendingItem>, save: Boolean) {
        if (save) {
            val state = AudioQueueState(idCounter.get(), list.map { pi -> QueueItemEntry(pi.item, pi.id) })
            storage.saveAudioQueue(state)
        }
        // The copy keeps later changes to pendingQueue from altering the published value.
        queueState.value = ArrayList(list)
    }
}
