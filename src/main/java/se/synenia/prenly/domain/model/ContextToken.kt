/*
 * Pairs an enabled flag with a nullable API URL and carries no logic of its own.
 */
package se.synenia.prenly.domain.model

data class ContextToken(
    val enabled: Boolean,
    val apiUrl: String?,
)
