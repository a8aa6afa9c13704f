/*
 * Turns podcast episodes into external audio on the shared player, each with an id built from its
 * channel and episode slugs. Comparing playingAudioId with audioId for the same slugs tells which
 * episode is active. play and queue pass the same fields: the description falls back to the
 * channel title, and the duration is given in whole milliseconds.
 */
package se.synenia.media.reader.podcastmanager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import se.synenia.media.reader.audio.PlayerStateHolder
import unnamed.PlaybackState
import kotlin.time.Duration

/** Podcast episodes on the app's audio player, as external audio whose id names channel and episode. */
object PodcastAudio {
    /**
     * Example: channel "news" and episode "ep1" give "podcast:news:ep1".
     */
    fun audioId(channelSlug: String, episodeSlug: String) = "podcast:$channelSlug:$episodeSlug"

    /** The id of the audio that plays or loads now, or null. */
    val playingAudioId: Flow<String?>
        get() = PlayerStateHolder.playerState.map { player ->
            player.currentAudio?.id?.takeIf {
                // Any other playback state maps to null, and distinctUntilChanged drops repeated
                // values.
                player.playback.state == PlaybackState.Playing || player.playback.state == PlaybackState.Loading
            }
        }.distinctUntilChanged()

    fun play(
        channelSlug: String, channelTitle: String?, episodeSlug: String, title: String?, description: String?,
        imageUrl: String?, duration: Duration, audioUrl: String,
    ) = PlayerStateHolder.playExternalAudio(
        audioId(channelSlug, episodeSlug), audioUrl, imageUrl, title, description ?: channelTitle,
        duration.inWholeMilliseconds,
    )

    fun queue(
        channelSlug: String, channelTitle: String?, episodeSlug: String, title: String?, description: String?,
        imageUrl: String?, duration: Duration, audioUrl: String,
    ) = PlayerStateHolder.addExternalAudioToQueue(
        audioId(channelSlug, episodeSlug), audioUrl, imageUrl, title, description ?: channelTitle,
        duration.inWholeMilliseconds,
    )

    fun pause() = PlayerStateHolder.pause()
}
