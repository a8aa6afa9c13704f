package se.synenia.prenly.domain.model

import kotlinx.serialization.Serializable

/**
 * A part of an issue, such as a supplement; -1 marks a missing first article or spread.
 */
@Serializable
data class IssuePart(
    val id: Int,
    val name: String?,
    val firstArticleId: Int,
    val firstSpreadId: Int,
) {
    fun hasNoValidIdLinks(): Boolean = firstArticleId == -1 && firstSpreadId == -1
}
