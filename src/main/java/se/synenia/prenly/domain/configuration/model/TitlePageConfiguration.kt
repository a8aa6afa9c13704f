/*
 * Holds the favorite-titles switch and an optional error text color.
 */
package se.synenia.prenly.domain.configuration.model

data class TitlePageConfiguration(
    val favoriteTitlesEnabled: Boolean,
    val errorTextColor: String?,
)
