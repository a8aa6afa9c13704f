/*
 * Holds a single flag telling whether title pages are enabled.
 */
package se.synenia.prenly.domain.model

data class TitlePage(
    val enabled: Boolean,
)
