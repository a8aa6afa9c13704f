/*
 * Builds the state for the downloaded-issues screen. It combines the issue manager's downloaded
 * issues, the issues now opening and the download progress map, turns each issue into an adapter
 * item, and puts a header with the item count at the top. Any change in any of the three sources
 * rebuilds the whole list. User actions go to the issue manager or to IssueDownloadService.
 */
package se.synenia.media.reader.screens.mycontent.downloaded

import android.app.Application

import org.koin.android.annotation.KoinViewModel

import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.base.R
import se.synenia.media.reader.issuemanager.IssueManager
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler
import se.synenia.media.reader.screens.adapter.ArchiveAdapterItemConverter
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter
import se.synenia.media.reader.screens.adapter.items.HeaderArchiveItem
import se.synenia.media.reader.screens.adapter.items.HeaderRole
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewAdapterItem
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem
import se.synenia.media.reader.screens.adapter.items.RemovableItem
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService
import se.synenia.media.reader.service.issuedownloadservice.OpeningIssue
import se.synenia.media.reader.utils.AutoDisposeViewModel
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.ViewModelScopes

@KoinViewModel
class DownloadedViewModel(application: Application) : AutoDisposeViewModel(application) {
    /**
     * Work is subscribed on io and results are delivered on the main thread; a state equal to the
     * one before it is dropped, so observers see only real changes.
     */
    var itemsStream: Observable<DownloadedState>

    private val issueManager: IssueManager = PrenlyIssueManager.getInstance()

    private val itemConverter = ArchiveAdapterItemConverter()
    /**
     * Whenever any one of the three streams emits, the whole list is rebuilt. replay(1).refCount()
     * lets subscribers share one upstream subscription and gives the last state to anyone who
     * subscribes late.
     */
    private val downloadedIssueStream = (
        Observable.combineLatest(
            issueManager.downloadedIssuesStream(),
            issueManager.issuesOpeningFlow(),
            issueManager.getIssueDownloadStatusFlow()
        ) { issueInfos: List<IssueInfo>,
            itemsCurrentlyOpening: Set<OpeningIssue>,
            downloadRegistry: Map<IssueIdentifier, PrenlyIssueManager.DownloadProgress> ->
            val issueInfoComparator = DownloadedIssueInfoSorter.sortIssuesOnDownloadDate(issueInfos)

            val items = ArrayList<PublicationPreviewAdapterItem>()
            // Issues that the converter maps to null are left out, so the list can be shorter than
            // issueInfos.
            issueInfoComparator.forEach { issueInfo ->
                itemConverter.issueInfoToAdapterItem(issueInfo, itemsCurrentlyOpening, downloadRegistry)?.let { adapterItem ->
                    items.add(adapterItem)
                }
            }
            // The flag is set before init adds the header, so it is false when no issue converts.
            DownloadedState(items.isNotEmpty(), items)
        }
    ).replay(1).refCount()

    /**
     * This block must stay below downloadedIssueStream, because Kotlin runs initializers in
     * declaration order and the stream would not yet be set.
     */
    init {
        itemsStream = downloadedIssueStream.map {
            val resources = SyneniaReaderApplication.getContext().resources
            val items = ArrayList(it.items)

            // The count covers only issue items: for example, three issues give the plural string
            // for 3 and a list of four entries, with the header first.
            val headerTitle = resources.getQuantityString(R.plurals.x_downloaded_publications_plural, items.size, items.size)
            items.add(0, HeaderArchiveItem(headerTitle, HITS_ITEM_ID, role = HeaderRole.SubHeader))
            it.copy(items = items)
        }.distinctUntilChanged().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun requestScope(): CompletableSource = ViewModelScopes.scopeFor(this)

    fun deleteItemClicked(item: RemovableItem) {
        issueManager.deleteDownloadedIssue(item.issueIdentifier)
    }

    fun downloadItemClicked(item: PublicationPreviewBrowsableItem) {
        issueManager.downloadIssue(item.issueIdentifier)
    }

    /**
     * A null action or any other action type does nothing.
     */
    fun handleAction(action: PublicationPreviewAdapter.PublicationPreviewActions?) {
        if (action is PublicationPreviewAdapter.PublicationPreviewActions.OpenIssue) {
            val (item) = action
            openIssueClicked(item.issueIdentifier)
        } else if (action is PublicationPreviewAdapter.PublicationPreviewActions.DownloadClickAction) {
            downloadItemClicked(action.item)
        }
    }

    fun openIssueClicked(issueIdentifier: IssueIdentifier?) {
        ApiRequestHandler.postRequest {
            IssueDownloadService.forIssue(issueIdentifier).open()
        }
    }

    companion object {
        private const val HITS_ITEM_ID = 31431L
    }
}
