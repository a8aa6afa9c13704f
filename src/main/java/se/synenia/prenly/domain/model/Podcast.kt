package se.synenia.prenly.domain.model

/**
 * A podcast channel.
 */
data class Podcast(
    val slug: String,
    val title: String,
    val author: String?,
    val description: String?,
    val coverImageUrl: String?,
    val showPremiumLabel: Boolean,
)
