package se.synenia.prenly.domain.model

import kotlinx.serialization.Serializable

/**
 * A video of an article; provider names the hosting service, such as "youtube".
 */
@Serializable
data class Video(
    val hash: String,
    val provider: String?,
)
