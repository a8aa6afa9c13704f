package se.synenia.media.reader.screens.podcastepisode

import org.joda.time.LocalDate
import kotlin.time.Duration

/**
 * The episode the episode page shows. audioUrl is the one the server handed out, or null; a premium
 * episode the server refused the audio of is locked. isPlaying while the player plays it.
 */
data class PodcastEpisodeItem(
    val id: String,
    val publishDate: LocalDate?,
    val duration: Duration,
    val title: String,
    val publication: String,
    val description: String?,
    val imageUrl: String?,
    val audioUrl: String?,
    val isLocked: Boolean,
    val isPlaying: Boolean = false,
)
