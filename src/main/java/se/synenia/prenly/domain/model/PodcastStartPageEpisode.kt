package se.synenia.prenly.domain.model

import org.joda.time.LocalDate

/**
 * A podcast episode as the start page lists it, with its channel.
 */
data class PodcastStartPageEpisode(
    val slug: String,
    val guid: String?,
    val channelSlug: String,
    val channelTitle: String?,
    val coverImageUrl: String?,
    val title: String?,
    val description: String?,
    val category: String?,
    val publishDate: LocalDate?,
    val episodeNumber: Int?,
    val premium: Boolean,
    val showPremiumLabel: Boolean,
    val audio: Audio,
    val audioUrl: String?,
)
