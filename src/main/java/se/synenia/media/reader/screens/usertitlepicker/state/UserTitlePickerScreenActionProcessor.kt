package se.synenia.media.reader.screens.usertitlepicker.state

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax

/** Carries out the title picker's actions on its state. */
interface UserTitlePickerScreenActionProcessor {
    suspend fun SimpleSyntax<UserTitlePickerScreenState, UserTitlePickerSideEffect>.process(action: UserTitlePickerScreenAction)
}
