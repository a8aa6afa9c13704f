package se.synenia.media.reader.service.issuedownloadservice

import se.synenia.prenly.domain.model.IssueIdentifier

/** An issue the user asked to open that is still being fetched. */
data class OpeningIssue(
    val issueIdentifier: IssueIdentifier,
)
