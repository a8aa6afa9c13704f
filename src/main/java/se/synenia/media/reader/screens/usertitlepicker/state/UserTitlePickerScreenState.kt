package se.synenia.media.reader.screens.usertitlepicker.state

import se.synenia.prenly.domain.model.Title
import se.synenia.prenly.domain.model.UserPreferredTitle

/** The titles to pick the preferred one from, how to show them, and the one picked so far. */
data class UserTitlePickerScreenState(
    val titles: List<Title> = emptyList(),
    val display: UserPreferredTitle = UserPreferredTitle.List,
    val selectedTitleId: Int? = null,
    val saving: Boolean = false,
)

sealed interface UserTitlePickerScreenAction {
    data object Load : UserTitlePickerScreenAction

    data class SelectTitle(val title: Title) : UserTitlePickerScreenAction
}

sealed interface UserTitlePickerSideEffect {
    data class TitleSelected(val titleId: Int, val titleName: String) : UserTitlePickerSideEffect

    data class ShowError(val message: String) : UserTitlePickerSideEffect
}
