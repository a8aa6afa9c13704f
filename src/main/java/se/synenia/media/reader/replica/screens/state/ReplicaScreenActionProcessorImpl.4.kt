package se.synenia.media.reader.replica.screens.state

import arrow.core.raise.nullable
import org.koin.core.annotation.Factory
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce
import se.synenia.media.reader.replica.screens.ReplicaPageItem
import se.synenia.media.reader.replica.screens.ReplicaSpreadItem
import se.synenia.media.reader.reporting.Analytics
import se.synenia.prenly.domain.model.ReplicaPage
import se.synenia.prenly.domain.model.archive.ReplicaPageBoxType

@Factory
class ReplicaScreenActionProcessorImpl : ReplicaScreenActionProcessor {

    private suspend fun processFetchNextIssue(
        state: SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>
    ) {
        // Returns without doing anything when the screen is not in the loaded state.
        nullable {
            val loadedState = state.loadedValueOrNull.bind()
            // Drops a repeat request while a fetch in this direction is already running, so taps
            // cannot start overlapping fetches of the next issue.
            if (loadedState.nextIssueLoading) return

            state.reduceLoadedState { loaded -> loaded.copy(nextIssueLoading = true) }
            try {
                state.processFetchIssue { issueId ->
                    issueId.plusOne()
                }
            } finally {
                // Runs in finally so the loading flag is cleared even when the fetch throws or the
                // coroutine is cancelled; otherwise later next-issue requests would be ignored for
                // good.
                state.reduceLoadedState { loaded -> loaded.copy(nextIssueLoading = false) }
            }
        }
    }

    private suspend fun processFetchPreviousIssue(
        state: SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>
    ) {
        nullable {
            val loadedState = state.loadedValueOrNull.bind()
            // Same guard as for the next issue, kept separately so a previous-issue fetch can run
            // alongside a next-issue fetch.
            if (loadedState.prevIssueLoading) return

            state.reduceLoadedState { loaded -> loaded.copy(prevIssueLoading = true) }
            try {
                state.processFetchIssue { issueId ->
                    issueId.minusOne()
                }
            } finally {
                // Cleared in finally for the same reason as the next-issue flag.
                state.reduceLoadedState { loaded -> loaded.copy(prevIssueLoading = false) }
            }
        }
    }

    // Applies the reducer only while the screen is in the loaded state
    private suspend fun SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>.reduceLoadedState(
        reduceLoaded: (ReplicaScreenState.Loaded) -> ReplicaScreenState
    ) {
        reduce {
            // If the state has left Loaded meanwhile, for example after the fetch replaced it, the
            // state is kept unchanged instead of reviving a stale Loaded copy.
            val loaded = state as? ReplicaScreenState.Loaded ?: return@reduce state
            reduceLoaded(loaded)
        }
    }

    private fun sendAnalyticsPageOrSpreadChangedEvent(
        state: ReplicaScreenState.Loaded,
        mode: ReplicaScreenMode
    ) {
        val position = state.adapterPositionData(mode)
        val issue = state.currentIssueData(mode).issue

        fun sendReplicaBoxViewEvents(page: ReplicaPage?, page1: ReplicaPage? = null) {
            // A spread may lack one side, so either page can be null; only when both are missing
            // is there nothing to report.
            if (page == null && page1 == null) {
                return
            }

            // Pairs every box of a page with the page it is on
            val pageBoxes = { replicaPage: ReplicaPage? ->
                if (replicaPage == null) {
                    emptySequence()
                } else {
                    replicaPage.boxes.asSequence().map { box -> replicaPage to box }
                }
            }

            (pageBoxes(page) + pageBoxes(page1))
                .map { (boxPage, box) -> boxPage.number to box.type }
                .filter { it.second is ReplicaPageBoxType.Url }
                .forEach { (pageNumber, boxType) ->
                    val url = boxType as ReplicaPageBoxType.Url
                    // One link-view event is sent per Url box, tagged with the number of the page
                    // that holds it.
                    Analytics.sendReplicaBoxLinkView(
                        issue,
                        pageNumber,
                        url.url,
                        url.id
                    )
                }
        }

        // Items of other kinds send no analytics.
        when (val item = state.currentReplicaItem(mode)) {
            is ReplicaSpreadItem -> {
                sendReplicaPageOpenEvents(position, state, issue, item.spread.pages)
                sendReplicaBoxViewEvents(item.spread.leftPage, item.spread.rightPage)
            }

            is ReplicaPageItem -> {
                sendReplicaPageOpenEvents(position, state, issue, listOf(item.page))
                sendReplicaBoxViewEvents(item.page)
            }

            else -> Unit
        }
    }

}
