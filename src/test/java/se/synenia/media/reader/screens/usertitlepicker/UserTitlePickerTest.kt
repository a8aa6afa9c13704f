/*
 * Checks that selecting a title in the user title picker emits TitleSelected, stores the choice in
 * the title manager and puts the title's id in the screen state.
 */
package se.synenia.media.reader.screens.usertitlepicker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.synenia.media.reader.screens.startpage.StartPageTestGraph
import se.synenia.media.reader.screens.startpage.awaitValue
import se.synenia.media.reader.screens.usertitlepicker.state.DefaultUserTitlePickerScreenActionProcessor
import se.synenia.media.reader.screens.usertitlepicker.state.UserTitlePickerScreenAction
import se.synenia.media.reader.screens.usertitlepicker.state.UserTitlePickerSideEffect
import se.synenia.media.reader.titlemanager.model.UserTitleSelection
import se.synenia.prenly.domain.model.net.jsonrpc.TitlesRequestParams
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class UserTitlePickerTest {
    private lateinit var graph: StartPageTestGraph

    @Before
    fun start() {
        graph = StartPageTestGraph(Backend.start())
    }

    @After
    fun stop() {
        graph.stop()
        graph.backend.stop()
    }

    @Test
    fun theChosenTitleIsKept() {
        // Fetches the titles through the repository, drops null entries and takes the one with id
        // 3; first throws if none has it.
        val title = graph.repository.requestTitles(TitlesRequestParams(0)).blockingFirst().data!!.filterNotNull().first { it.id == 3 }
        val viewModel = UserTitlePickerViewModel(DefaultUserTitlePickerScreenActionProcessor(graph.context, graph.titleManager, graph.configProvider))
        val effects = ArrayList<UserTitlePickerSideEffect>()
        // Unconfined starts collecting on this thread at once, so the collector is in place before
        // the action is sent.
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.container.sideEffectFlow.collect { effects += it } }
        viewModel.sendAction(UserTitlePickerScreenAction.SelectTitle(title))
        // The effect carries the chosen title's id and name.
        assertEquals(UserTitlePickerSideEffect.TitleSelected(3, "Town Bulletin"), awaitValue { effects.firstOrNull() })
        // The manager's user title must now be a SelectedTitle with that id, and the state must
        // agree.
        assertEquals(3, (graph.titleManager.userTitle as UserTitleSelection.SelectedTitle).titleId)
        assertEquals(3, viewModel.container.stateFlow.value.selectedTitleId)
    }
}
