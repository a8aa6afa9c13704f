package se.synenia.prenly.domain.model

/**
 * A media file of an issue, to be downloaded with it.
 */
data class IssueMedia(
    val id: String,
)
