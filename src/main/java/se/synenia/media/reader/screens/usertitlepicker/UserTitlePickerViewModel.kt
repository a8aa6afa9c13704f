/*
 * Holds the picker's Orbit container, which starts from the default state and runs Load from its
 * onCreate hook. sendAction runs each action as an Orbit intent and hands it to the processor's
 * process extension on a SimpleSyntax over that intent, so the processor's reduce and
 * postSideEffect calls change this container.
 */
package se.synenia.media.reader.screens.usertitlepicker

import androidx.lifecycle.ViewModel
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.viewmodel.container
import se.synenia.media.reader.screens.usertitlepicker.state.UserTitlePickerScreenAction
import se.synenia.media.reader.screens.usertitlepicker.state.UserTitlePickerScreenActionProcessor
import se.synenia.media.reader.screens.usertitlepicker.state.UserTitlePickerScreenState
import se.synenia.media.reader.screens.usertitlepicker.state.UserTitlePickerSideEffect

/** The title picker's state; its actions are carried out by the processor. */
class UserTitlePickerViewModel(private val processor: UserTitlePickerScreenActionProcessor) :
    ViewModel(), ContainerHost<UserTitlePickerScreenState, UserTitlePickerSideEffect> {
    override val container: Container<UserTitlePickerScreenState, UserTitlePickerSideEffect> =
        container(UserTitlePickerScreenState(), onCreate = { sendAction(UserTitlePickerScreenAction.Load) })

    fun sendAction(action: UserTitlePickerScreenAction) = intent {
        with(processor) { SimpleSyntax(this@intent).process(action) }
    }
}
