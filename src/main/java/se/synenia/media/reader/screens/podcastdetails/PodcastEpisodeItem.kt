package se.synenia.media.reader.screens.podcastdetails

import org.joda.time.LocalDate
import kotlin.time.Duration

/** An episode as the channel's list shows it; isPlaying while the player plays it. */
data class PodcastEpisodeItem(
    val id: String,
    val title: String,
    val description: String?,
    val publishDate: LocalDate?,
    val duration: Duration,
    val imageUrl: String?,
    val showPremiumIcon: Boolean,
    val isPremium: Boolean,
    val isPlaying: Boolean = false,
)
