/*
 * Holds a title's start page background colour as an unparsed string.
 */
package se.synenia.prenly.domain.model

data class StartPageTitle(
    val backgroundColor: String?,
)
