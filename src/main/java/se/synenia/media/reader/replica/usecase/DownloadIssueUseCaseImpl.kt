/*
 * Moves the blocking load onto the IO dispatcher so the caller's thread is not held, then folds
 * the result into an Either.
 */
package se.synenia.media.reader.replica.usecase

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import se.synenia.media.reader.issuemanager.IssueManager
import se.synenia.prenly.domain.model.HttpError
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier

/** Loads the issue's text through the IssueManager; an unreachable server is NoNetworkConnection, any other failure Fail. */
class DownloadIssueUseCaseImpl(private val issueManager: IssueManager) : DownloadIssueUseCase {
    override suspend fun invoke(issueId: IssueIdentifier, currentIssueId: IssueIdentifier?): Either<DownloadIssueUseCase.Error, Issue> =
        withContext(Dispatchers.IO) {
            // Takes only the first emission; blockingFirst throws if the stream ends without one.
            val result = issueManager.loadIssue(issueId).blockingFirst()
            when {
                result.indicatesSuccess() -> result.data.right()
                // Checked only once success is ruled out; any other error, or none, gives Fail.
                result.error is HttpError.ServerUnreachableError -> DownloadIssueUseCase.Error.NoNetworkConnection.left()
                else -> DownloadIssueUseCase.Error.Fail.left()
            }
        }
}
