package se.synenia.prenly.domain.model

import org.joda.time.LocalDate

/**
 * An episode of a podcast channel.
 */
data class PodcastEpisode(
    val slug: String,
    val guid: String?,
    val title: String?,
    val description: String?,
    val coverImageUrl: String?,
    val publishDate: LocalDate?,
    val episodeNumber: Int?,
    val premium: Boolean,
    val showPremiumLabel: Boolean,
    val audio: Audio,
)
