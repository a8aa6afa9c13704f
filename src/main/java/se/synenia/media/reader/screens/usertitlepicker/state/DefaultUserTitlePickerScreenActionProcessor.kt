/*
 * Carries out the picker's actions. Load waits for the first list of options, reads the current
 * pick and the configured display, and writes all three in one reduce. SelectTitle marks the state
 * as saving, saves the pick through the title manager, clears the flag, and posts TitleSelected on
 * success or an error message on failure.
 */
package se.synenia.media.reader.screens.usertitlepicker.state

import android.content.Context
import io.reactivex.rxjava3.core.BackpressureStrategy
import kotlinx.coroutines.reactive.awaitFirst
import kotlinx.coroutines.reactive.awaitFirstOrNull
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import se.synenia.media.reader.base.R
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.media.reader.titlemanager.model.UserTitleSelection
import unnamed.ConfigProvider

/**
 * Lists the titles the reader may pick as preferred one, shown as the app config says; a pick is
 * kept by the title manager (TitleManager.setUserTitle).
 */
class DefaultUserTitlePickerScreenActionProcessor(
    private val context: Context,
    private val titleManager: TitleManager,
    private val configProvider: ConfigProvider,
) : UserTitlePickerScreenActionProcessor {
    override suspend fun SimpleSyntax<UserTitlePickerScreenState, UserTitlePickerSideEffect>.process(action: UserTitlePickerScreenAction) {
        when (action) {
            UserTitlePickerScreenAction.Load -> {
                // Suspends until the first emission; if the source completes without one,
                // awaitFirst throws.
                val titles = titleManager.observeUserPreferredTitleOptions().toFlowable(BackpressureStrategy.LATEST).awaitFirst()
                // Null unless the current selection is a SelectedTitle.
                val selected = (titleManager.userTitle as? UserTitleSelection.SelectedTitle)?.titleId
                // With no app config or no setting, the state's display stays as it is, List by
                // default.
                val display = configProvider.appConfig?.userPreferredTitle ?: state.display
                reduce { state.copy(titles = titles, display = display, selectedTitleId = selected) }
            }
            is UserTitlePickerScreenAction.SelectTitle -> {
                reduce { state.copy(saving = true) }
                // runCatching turns a failed save into a failed Result, so saving is cleared
                // either way.
                val saved = runCatching { titleManager.setUserTitle(UserTitleSelection.SelectedTitle(action.title.id)).toFlowable<Unit>().awaitFirstOrNull() }
                // A failed save keeps the earlier pick selected.
                reduce { state.copy(saving = false, selectedTitleId = if (saved.isSuccess) action.title.id else state.selectedTitleId) }
                postSideEffect(
                    if (saved.isSuccess) UserTitlePickerSideEffect.TitleSelected(action.title.id, action.title.name.orEmpty())
                    else UserTitlePickerSideEffect.ShowError(context.getString(R.string.an_error_occurred)),
                )
            }
        }
    }
}
