package se.synenia.prenly.domain.model

/**
 * A page with its position in the reader's page list.
 */
data class PageInfo(
    val page: Page,
    val position: Int,
)
