/*
 * Returns the issue or one of two errors instead of throwing.
 */
package se.synenia.media.reader.replica.usecase

import arrow.core.Either
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier

/** Gets an issue for the replica reader. */
interface DownloadIssueUseCase {
    suspend operator fun invoke(issueId: IssueIdentifier, currentIssueId: IssueIdentifier? = null): Either<Error, Issue>

    /**
     * Lets callers tell a missing connection apart from other failures.
     */
    sealed interface Error {
        data object Fail : Error

        data object NoNetworkConnection : Error
    }
}
