package se.synenia.media.reader.replica.screens.state

import arrow.core.raise.nullable
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import org.koin.core.annotation.Factory
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce
import se.synenia.media.reader.replica.screens.InterstitialItem
import se.synenia.media.reader.replica.screens.ReplicaAttachmentItem
import se.synenia.media.reader.replica.screens.ReplicaItem
import se.synenia.media.reader.replica.screens.ReplicaPageItem
import se.synenia.media.reader.replica.screens.ReplicaSpreadItem
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService
import se.synenia.prenly.domain.model.InsertIssue
import se.synenia.prenly.domain.model.IssueIdentifier
import timber.log.Timber

@Factory
class ReplicaScreenActionProcessorImpl()
    : ReplicaScreenActionProcessor {

    private suspend fun SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>.process(
        action: ReplicaScreenAction.OnPageSelected,
    ) {
        // Every bind() below ends this block early and silently when its value is null, so nothing
        // after it runs.
        nullable {
            Timber.d("The user is on page $action")

            val state = getLoadedValueOrNull().bind()
            val replicaItems = state.replicaItems(action.currentScreenMode)
            // A position outside the current mode's item list stops processing here, before any
            // fetch or state change.
            val initialReplicaItem = replicaItems.getOrNull(action.itemPosition).bind()
            val initialPositionData = state.adapterPositionData(action.currentScreenMode)

            updateLastRead(initialReplicaItem.issueId)

            // Near the end: fetch the next issue
            if (action.itemPosition >= replicaItems.size - 3 && (
                    action.itemPosition == replicaItems.size - 1 || initialPositionData.position.value < replicaItems.size - 3)) {
                // The stored position is still the one from before this selection. With 10 items,
                // landing on 7, 8 or 9 fetches only when coming from below 7; moving within 7 to 9
                // does not fetch again unless the last item (9) is reached.
                invoke(ReplicaScreenAction.FetchNext)
            }

            // Near the start: fetch the previous issue
            else if (action.itemPosition <= 2 && (action.itemPosition == 0 || initialPositionData.position.value > 2)) {
                // Mirrors the end check: positions 0 to 2 fetch only when coming from above 2, or
                // when item 0 itself is reached.
                invoke(ReplicaScreenAction.FetchPrevious)
            }

            // Stops here if the coroutine was cancelled while dispatching the fetch, so the
            // positions are left untouched.
            coroutineContext.ensureActive()

            // Update the pager positions
            reduceLoadedState { state ->
                val positions = ReplicaScreenMode.entries.associateWith { screenMode ->
                    if (screenMode == action.currentScreenMode) {
                        // lastPosition is replaced only when the position really moves, so
                        // reselecting the same item keeps the earlier history.
                        if (initialPositionData.position.value != action.itemPosition) {
                            initialPositionData.copy(
                                // The new position
                                position = ReplicaScreenAdapterPos(action.itemPosition),
                                // Store the old position
                                lastPosition = initialPositionData.position,
                            )
                        } else initialPositionData
                    } else {
                        // The other modes are moved to whatever matches the same item, keeping all
                        // pagers in step.
                        val newPosition = getNewPosition(
                            state = state,
                            mode = screenMode,
                            initialReplicaItem = initialReplicaItem,
                            action = action,
                        )
                        val positionData = state.adapterPositionData(screenMode)
                        if (positionData.position != newPosition) {
                            positionData.copy(
                                position = newPosition,
                                lastPosition = state.adapterPositionData(screenMode).position,
                            )
                        } else positionData
                    }
                }
                Timber.d("Positions: $positions")
                state.copy(positions = positions)
            }

            // The state is read again because the reduce above produced a new value; processing
            // ends if it is no longer Loaded.
            val loadedState = getLoadedValueOrNull().bind()
            sendAnalyticsPageOrSpreadChangedEvent(loadedState, action.currentScreenMode)

            reduceLoadedState { state -> state.copy(showToolbar = false) }

            val updatedState = getLoadedValueOrNull().bind()
            val issueData = updatedState.currentIssueData(action.currentScreenMode)

            when (initialReplicaItem) {
                is ReplicaPageItem, is ReplicaSpreadItem -> {
                    // The spread index always comes from Spread mode, even when the user is paging
                    // in Page mode.
                    IssueDownloadService.prioritizeReplicaSpread(
                        issueIdentifier = issueData.issue.identifier,
                        spreadIndex = updatedState.currentReplicaItem(ReplicaScreenMode.Spread).index,
                    )
                }

                is InterstitialItem -> {
                    // NO OP
                }

                is ReplicaAttachmentItem -> {
                    // Thumbnail ids of the attachment's insert issues
                    val checksums = sequence<InsertIssue> {
                        yield(initialReplicaItem.insertIssue)
                    }.map { it.thumbnail!!.id }.toList()
                    IssueDownloadService.prioritizeIssueMedia(
                        issueData.issue.identifier,
                        checksums
                    )
                }
            }
        }
    }

    /**
     * Null whenever the state is not Loaded, which lets callers end a nullable block with bind().
     */
    private fun SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>.getLoadedValueOrNull() =
        (state as? ReplicaScreenState.Loaded)


    private fun sendAnalyticsPageOrSpreadChangedEvent(state: ReplicaScreenState.Loaded?, currentScreenMode: ReplicaScreenMode) {
    }

    private fun updateLastRead(issueIdentifier: IssueIdentifier) {
    }

    private fun positionForPageItem(
        state: ReplicaScreenState.Loaded,
        startReplicaItem: ReplicaItem,
    ): Map<ReplicaScreenMode, ReplicaScreenPositionData> {
        // Every mode is reset to position 0, and its previous position is kept as lastPosition.
        return ReplicaScreenMode.entries.associateWith { screenMode ->
            val positionData = state.adapterPositionData(screenMode)
            positionData.copy(
                position = ReplicaScreenAdapterPos(0),
                lastPosition = positionData.position,
            )
        }
    }


    private suspend fun SimpleSyntax<ReplicaScreenState, ReplicaScreenSideEffect>.reduceLoadedState(
        reduceLoaded: (ReplicaScreenState.Loaded) -> ReplicaScreenState,
    ) {
        reduce {
            val loadedState = state as? ReplicaScreenState.Loaded
            // A state that is not Loaded is returned unchanged, so the reducer only ever sees
            // Loaded values.
            if (loadedState != null) reduceLoaded(loadedState) else state
        }
    }

    private fun getNewPosition(
        state: ReplicaScreenState.Loaded,
        mode: ReplicaScreenMode,
        initialReplicaItem: ReplicaItem,
        action: ReplicaScreenAction.OnPageSelected,
    ): ReplicaScreenAdapterPos {
        val items = state.replicaItems(mode)

        val index = when {
            // For an interstitial, the target mode alone picks the mapping; both branches of the
            // current mode give the same result.
            initialReplicaItem is InterstitialItem -> when (action.currentScreenMode) {
                ReplicaScreenMode.Page -> when (mode) {
                    ReplicaScreenMode.Spread -> initialReplicaItem.mapToSpread(items)
                    ReplicaScreenMode.Page -> initialReplicaItem.mapToPage(items)
                }

                ReplicaScreenMode.Spread -> when (mode) {
                    ReplicaScreenMode.Spread -> initialReplicaItem.mapToSpread(items)
                    ReplicaScreenMode.Page -> initialReplicaItem.mapToPage(items)
                }
            }

            // A page item has no spread index of its own here, so the Spread pager is set to
            // position 0.
            mode == ReplicaScreenMode.Spread && initialReplicaItem is ReplicaPageItem -> 0
            else -> initialReplicaItem.index
        }.let { ReplicaScreenAdapterPos(it) }

        return index
    }

    override operator fun invoke(action: ReplicaScreenAction) {
    }
}
