package se.synenia.prenly.domain.model

/**
 * How the titles to pick a preferred one from are shown: as a list, or as a grid that may show
 * the title names.
 */
sealed interface UserPreferredTitle {
    object List : UserPreferredTitle

    data class Grid(val showTitleName: Boolean) : UserPreferredTitle
}
