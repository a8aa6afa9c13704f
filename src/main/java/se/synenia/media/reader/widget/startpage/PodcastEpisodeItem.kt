package se.synenia.media.reader.widget.startpage

import org.joda.time.LocalDate
import kotlin.time.Duration

/** An episode of the start page's podcast component; audioUrl is null where the server keeps it back. */
data class PodcastEpisodeItem(
    val id: String,
    val channelSlug: String,
    val channelTitle: String?,
    val title: String,
    val description: String?,
    val category: String?,
    val imageUrl: String?,
    val publishDate: LocalDate?,
    val duration: Duration,
    val showPremiumIcon: Boolean,
    val isPremium: Boolean,
    val audioUrl: String?,
    val isPlaying: Boolean = false,
)
