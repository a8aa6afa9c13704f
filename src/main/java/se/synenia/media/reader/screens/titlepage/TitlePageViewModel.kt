/*
 * Keeps a title page's state in an Orbit container and runs three intents on it: paged issue
 * loading, favourite toggling and opening an issue after an access check. Each intent waits for
 * one value from an Rx request through awaitFirst and then reduces the state. Failures are
 * recorded in the state, posted as a ShowError side effect, or both. The first page loads when the
 * container is created. A denied issue posts AccessDeniedEvent with a retry that runs openIssue
 * again.
 */
package se.synenia.media.reader.screens.titlepage

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.BackpressureStrategy
import kotlinx.coroutines.reactive.awaitFirst
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container
import se.synenia.media.reader.event.AccessDeniedEvent
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.media.reader.utils.RepositoryFactory
import se.synenia.prenly.domain.model.IssueInfo
import se.synenia.prenly.domain.model.Title

/** A title's page: its issues, newest first, a page at a time; whether it is a favourite. */
data class TitlePageState(
    val title: Title,
    val issues: List<IssueInfo> = emptyList(),
    val totalIssues: Int = 0,
    val loading: Boolean = false,
    val isFavorite: Boolean = false,
    val error: Throwable? = null,
)

/**
 * The only side effect the page sends.
 */
sealed interface TitlePageSideEffect {
    data class ShowError(val error: Throwable) : TitlePageSideEffect
}

/**
 * Lists a title's issues and toggles it as favourite; an issue the reader may not read raises the
 * access dialog (AccessDeniedEvent), which can retry opening it.
 */
class TitlePageViewModel(private val titleManager: TitleManager, title: Title) :
    ViewModel(), ContainerHost<TitlePageState, TitlePageSideEffect> {
    /**
     * isFavorite is read from the favourite ids once, at creation. onCreate then starts the first
     * page load.
     */
    override val container: Container<TitlePageState, TitlePageSideEffect> = container(
        TitlePageState(title, isFavorite = title.id in titleManager.favoriteTitlesIds()),
        onCreate = { pageLoad(false) },
    )

    /** The next page of issues, or the first again when forced. */
    fun pageLoad(forceReload: Boolean) = intent {
        // A forced load starts over at 0; otherwise the offset is the count already loaded, e.g.
        // 20 after one page.
        val offset = if (forceReload) 0 else state.issues.size
        // Returns while a load is running, even a forced one, and when everything is loaded, e.g.
        // 40 of 40. The offset > 0 term lets the first load run while totalIssues is still 0.
        if (state.loading || (!forceReload && offset > 0 && offset >= state.totalIssues)) return@intent
        // Set before the request, so a load that starts after this reduce stops at the guard.
        reduce { state.copy(loading = true) }
        val result = RepositoryFactory.obtainRepo()
            .requestIssueCollection(listOf(state.title.id), PAGE_SIZE, offset, null, null)
            .toFlowable(BackpressureStrategy.LATEST).awaitFirst()
        if (result.indicatesSuccess()) {
            // A forced reload replaces the list; otherwise the new page is appended, e.g. 20 + 20
            // = 40.
            val issues = if (forceReload) result.data.issues else state.issues + result.data.issues
            reduce { state.copy(issues = issues, totalIssues = result.data.totalEntries, loading = false, error = null) }
        } else {
            // loading is cleared on failure so that pressing load more can retry.
            reduce { state.copy(loading = false, error = result.error) }
            postSideEffect(TitlePageSideEffect.ShowError(result.error))
        }
    }

    /**
     * Updates the state first, then reverts it and shows an error if the request fails, so the
     * button reflects the tap at once.
     */
    fun toggleFavorite() = intent {
        val favorite = !state.isFavorite
        reduce { state.copy(isFavorite = favorite) }
        val request = if (favorite) titleManager.addFavorite(state.title.id) else titleManager.removeFavorite(state.title.id)
        val result = request.toFlowable(BackpressureStrategy.LATEST).awaitFirst()
        if (!result.indicatesSuccess()) {
            reduce { state.copy(isFavorite = !favorite) }
            postSideEffect(TitlePageSideEffect.ShowError(result.error))
        }
    }

    /** Opens the issue when the reader may read it. */
    fun openIssue(issue: IssueInfo) = intent {
        // The access check comes first; what happens next depends on its result.
        val access = RepositoryFactory.obtainRepo().checkAccess(issue.identifier.issueId)
            .toFlowable(BackpressureStrategy.LATEST).awaitFirst()
        when {
            // Only a successful check opens the issue.
            access.indicatesSuccess() -> IssueDownloadService.forIssue(issue.identifier).open()
            // A denial raises the access dialog; any other failure shows the error snackbar.
            PrenlyIssueManager.isDenial(access.error) -> handleIssueAccessDenied(issue, access.error)
            else -> postSideEffect(TitlePageSideEffect.ShowError(access.error))
        }
    }

    private fun handleIssueAccessDenied(issue: IssueInfo, error: Throwable) {
        // The retry Runnable calls openIssue again, which repeats the access check.
        EventBus.getDefault().post(AccessDeniedEvent(issue.identifier, error.message, Runnable { openIssue(issue) }))
    }

    private companion object {
        /**
         * The page size for each request; offsets come from the number of loaded issues, not from
         * a page count.
         */
        const val PAGE_SIZE = 20
    }
}
