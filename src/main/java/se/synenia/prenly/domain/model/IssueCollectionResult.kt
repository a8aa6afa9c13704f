package se.synenia.prenly.domain.model

/**
 * One page of issues; totalEntries counts the issues of the whole collection.
 */
data class IssueCollectionResult(
    val issues: List<IssueInfo>,
    val totalEntries: Int,
)
