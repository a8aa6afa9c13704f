/*
 * Builds the replica screen's view model around an Orbit container whose state starts as Loading.
 * An action processor obtained from Koin receives that same container, so every action sent
 * through sendAction changes the state and side-effect flows exposed here. At construction, an
 * Init action is sent using saved position values where present and the Params values otherwise. A
 * coroutine then copies the current page's issue, page number and spread id into the
 * SavedStateHandle on each Loaded state, so they survive process recreation.
 */
package se.synenia.media.reader.replica.screens

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container
import se.synenia.media.reader.replica.ReplicaSearchBoxes
import se.synenia.media.reader.replica.screens.state.ReplicaScreenAction
import se.synenia.media.reader.replica.screens.state.ReplicaScreenActionProcessor
import se.synenia.media.reader.replica.screens.state.ReplicaScreenMode
import se.synenia.media.reader.replica.screens.state.ReplicaScreenSideEffect
import se.synenia.media.reader.replica.screens.state.ReplicaScreenState
import se.synenia.media.reader.replica.screens.state.ReplicaSubDestination
import se.synenia.prenly.domain.model.IssueIdentifier

@KoinViewModel
class ReplicaViewModel(
    savedStateHandle: SavedStateHandle,
    @InjectedParam params: Params,
) : ViewModel(), KoinComponent {

    /**
     * Only the two issue identifiers are required; a null spread, page or destination is passed to
     * Init unchanged.
     */
    data class Params(
        val contextIssueIdentifier: IssueIdentifier,
        val issueIdentifier: IssueIdentifier,
        val searchBoxes: ReplicaSearchBoxes? = null,
        val spreadId: Int? = null,
        val pageNumber: Int? = null,
        val destination: ReplicaSubDestination? = null,
    )

    /**
     * Keys for values kept in the SavedStateHandle; the first three are written by the collector
     * in init and read back at construction.
     */
    private companion object {
        private const val STATE_ISSUE_ID = "issue_id"
        private const val STATE_PAGE_NUMBER = "page_number"
        private const val STATE_SPREAD_ID = "spread_id"
        private const val STATE_FIRST_TIME = "first_time"
    }

    private val containerHost = object : ContainerHost<ReplicaScreenState, ReplicaScreenSideEffect> {
        override val container =
            this@ReplicaViewModel.container<ReplicaScreenState, ReplicaScreenSideEffect>(ReplicaScreenState.Loading)
    }
    /**
     * Resolved with containerHost as a parameter, so the processor drives this view model's own
     * container.
     */
    private val stateProcessor: ReplicaScreenActionProcessor = getKoin().get {
        parametersOf(containerHost)
    }

    fun sendAction(action: ReplicaScreenAction) {
        stateProcessor.invoke(action)
    }

    val sideEffect get() = containerHost.container.sideEffectFlow
    val state get() = containerHost.container.stateFlow

    init {
        if (containerHost.container.stateFlow.value == ReplicaScreenState.Loading) {
            // A missing key means a first launch; after Init the flag is stored as false, so a
            // restored instance reports false.
            val isFirstTime = savedStateHandle.get<Boolean>(STATE_FIRST_TIME) ?: true
            // Saved values take precedence: a saved page 5 wins over a Params page 2.
            val issueId = savedStateHandle.get<IssueIdentifier>(STATE_ISSUE_ID) ?: params.issueIdentifier
            val spreadId = savedStateHandle.get<Int>(STATE_SPREAD_ID) ?: params.spreadId
            val pageNo = savedStateHandle.get<Int>(STATE_PAGE_NUMBER) ?: params.pageNumber
            sendAction(ReplicaScreenAction.Init(params.contextIssueIdentifier, issueId, params.searchBoxes, spreadId, pageNo, params.destination, isFirstTime))
            savedStateHandle[STATE_FIRST_TIME] = false
        }

        // Remember the current page position so it survives process recreation
        viewModelScope.launch {
            state.filterIsInstance<ReplicaScreenState.Loaded>().collect {
                val currentItem = it.currentReplicaItem(ReplicaScreenMode.Page)

                // Other item kinds leave the previously saved position in place.
                if (currentItem is ReplicaPageItem) {
                    savedStateHandle[STATE_ISSUE_ID] = currentItem.issueId
                    savedStateHandle[STATE_PAGE_NUMBER] = currentItem.page.pageNumber
                    savedStateHandle[STATE_SPREAD_ID] = currentItem.spread.id
                }
            }
        }
    }
}
