/*
 * Robolectric tests of AudioService running on shadowed MediaPlayers. The first test enqueues
 * three items, checks that the first plays while the rest wait, then skips to the second, removes
 * the last from the queue and pauses. The second test enqueues an unreachable stream and expects
 * the error state. A fake analytics provider appends start and stop events to a list that both
 * tests compare, and an article provider that always returns ArticleAudioFailure serves article
 * lookups. Each step idles the main looper so posted work runs before the assertions.
 */
package se.synenia.media.audio.service

import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import se.synenia.media.reader.audio.SharedPreferenceAudioQueueStorage
import unnamed.ArticleAudioDetailsProvider
import unnamed.ArticleAudioFailure
import unnamed.AudioAnalyticsProvider
import unnamed.AudioItem
import unnamed.ExternalAudio
import unnamed.PlaybackState

@RunWith(RobolectricTestRunner::class)
class AudioServiceTest {
    private val events = mutableListOf<String>()
    private val analytics = object : AudioAnalyticsProvider {
        override fun onAudioStarted(item: AudioItem, position: Long) {
            events += "start ${item.id}"
        }

        override fun onAudioStopped(item: AudioItem, position: Long, played: Long) {
            events += "stop ${item.id}"
        }
    }
    private val noArticles = object : ArticleAudioDetailsProvider {
        override fun getArticleAudioDetails(issueId: String, articleId: Int) = ArticleAudioFailure
    }

    @Test
    fun enqueuedItemsPlayInTurnAndCanBeSkippedAndDequeued() {
        val urls = (1..3).map { "http://127.0.0.1/audio/$it.mp3" }
        // The shadow player needs media info for each data source; each URL gets a 60,000 ms
        // duration and a 0 ms preparation delay.
        urls.forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it), ShadowMediaPlayer.MediaInfo(60_000, 0)) }
        val players = mutableListOf<MediaPlayer>()
        // The listener captures every MediaPlayer created; players.single() below requires the
        // service's constructor to have made exactly one, which the later dataSource checks show
        // is reused for each item.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        val items = urls.mapIndexed { i, url -> ExternalAudio("a$i", Uri.parse(url), null, "Audio $i", null, 60_000) }
        val service = AudioService(SharedPreferenceAudioQueueStorage(RuntimeEnvironment.getApplication()), noArticles, analytics)
        val player = shadowOf(players.single())

        service.enqueue(items)
        idle()
        assertEquals(items[0], service.playerState.value.currentAudio)
        assertEquals(PlaybackState.Playing, service.playerState.value.playback.state)
        // The playing item is not in the queue, and queue entries wrap their audio, hence the map
        // to it.audio.
        assertEquals(listOf(items[1], items[2]), service.playerState.value.queue.map { it.audio })
        assertEquals(DataSource.toDataSource(urls[0]), player.dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)

        service.skipToNext()
        idle()
        assertEquals(items[1], service.playerState.value.currentAudio)
        assertEquals(DataSource.toDataSource(urls[1]), player.dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)

        // After the skip only items[2] is queued, so single() yields its entry id.
        service.removeFromQueue(service.playerState.value.queue.single().id)
        idle()
        assertEquals(emptyList<Any>(), service.playerState.value.queue)
        // No idle follows pause, so the paused state must be set synchronously.
        service.pause()
        assertEquals(PlaybackState.Paused, service.playerState.value.playback.state)
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.state)
        // Skipping reports a0's stop before a1's start, and a1's stop is recorded by the time
        // pause returns.
        assertEquals(listOf("start a0", "stop a0", "start a1", "stop a1"), events)
    }

    @Test
    fun aStreamThatCannotBeFetchedLeavesThePlayerInItsErrorState() {
        // The host's decoder reaches nothing on port 1: the player reports the error, and nothing starts.
        val service = AudioService(SharedPreferenceAudioQueueStorage(RuntimeEnvironment.getApplication()), noArticles, analytics)
        service.enqueue(listOf(ExternalAudio("x", Uri.parse("http://127.0.0.1:1/x.mp3"), null, "X", null, 60_000)))
        idle()
        assertEquals(PlaybackState.Error, service.playerState.value.playback.state)
        assertEquals(emptyList<String>(), events)
    }

    /**
     * Runs every task waiting on Robolectric's paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
