package se.synenia.prenly.domain.model

import kotlinx.serialization.Serializable

/**
 * The logged-in user as kept in the preferences; a new User() stands for no user.
 */
@Serializable
data class User(
    val firstname: String? = null,
)
