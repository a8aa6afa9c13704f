package se.synenia.media.reader.replica.screens.state

import arrow.core.raise.nullable
import kotlin.coroutines.coroutineContext
import org.koin.core.annotation.Factory
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import se.synenia.media.reader.replica.usecase.DownloadIssueUseCase
import se.synenia.media.reader.utils.IssueTitleFinder
import se.synenia.prenly.domain.model.IssueIdentifier

import unnamed.ContextChecks
import unnamed.Logger

@Factory
class ReplicaScreenActionProcessorImpl(
    private val downloadIssue: DownloadIssueUseCase,
) : ReplicaScreenActionProcessor {

    // Downloads the issue chosen by issueIdFun and stores its pages, spreads, ad and title in the loaded state
    private suspend fun SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>.processFetchIssue(
        issueIdFun: suspend (ReplicaScreenState.Loaded) -> IssueIdentifier?
    ) {
        // Inside nullable, a null loaded state or a null issue id from issueIdFun ends the fetch
        // silently without downloading.
        nullable {
            val initialState = loadedValueOrNull.bind()
            // Fetching only happens in continuous mode; otherwise the fetch is logged and skipped.
            if (!initialState.continuousMode) {
                Logger.log(arrayOf())
                return
            }
            val issueId = issueIdFun(initialState).bind()

            // Checked before the download and again before the reduce, so a cancelled fetch never
            // starts a download or writes into state.
            ContextChecks.ensureActive(coroutineContext)
            issueId.toString()
            Logger.log(arrayOf())

            downloadIssue(issueId, initialState.data.contextIssueId)
                .onRight { issue ->
                    issueId.toString()
                    Logger.log(arrayOf())
                    val pages = collectPages(issue.identifier, issue.replicaSpreads)
                    val spreads = collectSpreads(issue.identifier, issue.replicaSpreads)
                    val interstitialAds = interstitialAds(issue.titleId)
                    val title = IssueTitleFinder.getAndSaveTitleForIssue(issue)
                    ContextChecks.ensureActive(coroutineContext)
                    // The new issue entry is added to the state current at reduce time, not to
                    // initialState, so issues stored by other fetches while this download ran are
                    // kept.
                    reduceLoadedState { state ->
                        val issuesData: MutableMap<IssueIdentifier, ReplicaScreenData.IssueData> =
                            HashMap(state.data.issuesData)

                        issuesData[issue.identifier] = ReplicaScreenData.IssueData(
                            issue = issue,
                            pages = pages,
                            spreads = spreads,
                            interstitialAd = interstitialAds,
                            title = title
                        )

                        state.copy(
                            data = state.data.copy(issuesData = issuesData)
                        )
                    }
                }
                .onLeft { error ->
                    process(error, issueId)
                }
        }
    }
}
