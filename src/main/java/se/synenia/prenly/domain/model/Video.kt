package se.synenia.prenly.domain.model

/**
 * A video of an article; provider names the hosting service, such as "youtube".
 */
data class Video(
    val hash: String,
    val provider: String?,
)
