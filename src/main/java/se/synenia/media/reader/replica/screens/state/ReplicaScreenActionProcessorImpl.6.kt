package se.synenia.media.reader.replica.screens.state

import arrow.core.raise.nullable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import unnamed.SupportLogger

@Factory
class ReplicaScreenActionProcessorImpl(
    private val issueReducer: IssueReducer,
) : ReplicaScreenActionProcessor {

    private suspend fun process(
        syntax: SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>,
        action: ReplicaScreenAction.ShowReplicaIssue
    ) {
        // ShowReplicaIssue does nothing unless the state is loaded and holds data for the issue
        // id. In that case the whole loaded state is replaced by issueReducer.
        val loadedState = syntax.loadedValueOrNull ?: return
        SupportLogger.logger.log("ShowReplicaIssue: $action")
        val issueData = loadedState.getIssueData(action.issueId) ?: return
        syntax.reduceLoadedState { issueReducer(loadedState, issueData) }
    }

    private suspend fun process(
        syntax: SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>,
        action: ReplicaScreenAction.ShowReplicaSpread
    ) {
        // A missing loaded state or page item ends the action without a state change
        nullable {
            val loadedState = syntax.loadedValueOrNull.bind()
            SupportLogger.logger.log("ShowReplicaSpread: spreadId:${action.spreadId}, action:$action")
            // The page item lookup runs on Dispatchers.Default so it stays off the caller's
            // thread. ensureNotNull ends the action with no position update if no item is found.
            val navigatePageItem = withContext(Dispatchers.Default) {
                ensureNotNull(loadedState.navigatePageItem(action))
            }
            val currentPositions = positionForPageItem(loadedState, navigatePageItem)
            syntax.reduceLoadedState { it.withPositionsUpdate(currentPositions) }
        }
    }

    private suspend fun process(
        syntax: SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>,
        action: ReplicaScreenAction.UpdateArticleId
    ) {
        // A missing loaded state or page item ends the action without a state change
        nullable {
            val currentState = syntax.loadedValueOrNull.bind()
            SupportLogger.logger.log("UpdateArticleId: $action")
            val newPageItem = withContext(Dispatchers.Default) { currentState.newPageItem(action).bind() }
            // The update is built from currentState, which was read before the lookup, not from
            // the state current at reduce time.
            syntax.reduceLoadedState { applyArticleUpdate(action, this, currentState, newPageItem) }

            // The side effect is posted only after the reduce, and never when the state or page
            // item is missing, because bind() exits the block first.
            syntax.postSideEffect(ReplicaScreenSideEffect.OnArticleUpdated)
        }
    }


}
