/*
 * Holds the app configuration's favorites setting as a single titlesEnabled flag.
 */
package se.synenia.prenly.domain.model

data class AppConfigFavorites(
    val titlesEnabled: Boolean,
)
