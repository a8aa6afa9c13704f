/*
 * Connects the My Content screen's list actions to issue downloading and opening. `handleAction`
 * dispatches adapter actions to the download or open path, and `openIssueClicked` and
 * `downloadItemClicked` can also be called directly. The requests it posts run in a scope tied to
 * this view model.
 */
package se.synenia.media.reader.screens.mycontent

import android.app.Application

import org.koin.android.annotation.KoinViewModel

import se.synenia.media.reader.issuemanager.IssueManager
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService
import se.synenia.media.reader.utils.AutoDisposeViewModel
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.prenly.domain.model.IssueIdentifier

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.CompletableSource
import unnamed.ViewModelScopes

@KoinViewModel
class MyContentViewModel(application: Application) : AutoDisposeViewModel(application) {
    private val configurationRepository = ConfigurationRepositoryFactory.getRepo()
    private val issueManager: IssueManager = PrenlyIssueManager.getInstance()
    /**
     * Exposes the app configuration stream from the configuration repository after passing it
     * through `map` with `Schedulers.mainThread()`.
     */
    val favoritesEnabledStream = configurationRepository.appConfigFlow
        .observeOn(AndroidSchedulers.mainThread())

    fun downloadItemClicked(item: PublicationPreviewBrowsableItem) {
        // Starts the download through the shared `PrenlyIssueManager` instance, using only the
        // item's issue identifier.
        issueManager.downloadIssue(item.issueIdentifier)
    }

    /**
     * A null action, or any action other than open or download, falls through to the empty branch
     * and does nothing.
     */
    fun handleAction(action: PublicationPreviewAdapter.PublicationPreviewActions?) {
        when (action) {
            is PublicationPreviewAdapter.PublicationPreviewActions.OpenIssue -> {
                // `component1()` is the action's first constructor property; its issue identifier
                // is what gets opened.
                openIssueClicked(action.component1().issueIdentifier)
            }
            is PublicationPreviewAdapter.PublicationPreviewActions.DownloadClickAction -> {
                downloadItemClicked(action.item)
            }
            else -> {}
        }
    }

    fun openIssueClicked(issueIdentifier: IssueIdentifier?) {
        // Opening is wrapped in a posted request rather than called directly, and a null
        // identifier is passed through unchanged.
        ApiRequestHandler.postRequest {
            IssueDownloadService.forIssue(issueIdentifier).open()
        }
    }

    /**
     * Returns the request scope that `ViewModelScopes` holds for this view model instance.
     */
    override fun requestScope(): CompletableSource = ViewModelScopes.scopeFor(this)
}
