package se.synenia.prenly.domain.model

/**
 * What an issue list shows of an issue besides its cover: label, description and article teasers.
 */
data class IssueMetaData(
    val teasers: List<Teaser>,
    val issueLabel: String?,
    val articleCount: Int,
    val issueDescription: String?,
) {
    companion object
}
