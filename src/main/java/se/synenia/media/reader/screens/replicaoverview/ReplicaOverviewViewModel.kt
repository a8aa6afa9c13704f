/*
 * Builds the replica overview list and turns page and ad clicks into open events for the reader
 * screen. Issue data held by IssueDataManager is flattened into overview items and combined with
 * the set of expanded issues. On an IO thread, each combination is filtered to first pages plus
 * the spreads of expanded issues, and each title's interstitial ads are inserted after the pages
 * they match. The results are published as Rx streams. setPrimaryIssue seeds the data and the
 * primary issue identifier that later fetches and clicks rely on. The isOpeningIssue flag allows
 * one open request at a time, and an issue other than the primary one is downloaded before its
 * open event is emitted.
 */
package se.synenia.media.reader.screens.replicaoverview

import android.app.Application

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.runBlocking

import org.koin.android.annotation.KoinViewModel

import se.synenia.media.reader.activity.ReadingModeActivity
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.ads.AdsManager
import se.synenia.media.reader.base.R
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.issuemanager.IssueManager
import se.synenia.media.reader.replica.interstitials.findAdForPage
import se.synenia.media.reader.screens.replicaoverview.adapter.items.Bookmark
import se.synenia.media.reader.screens.replicaoverview.adapter.items.FirstPageItem
import se.synenia.media.reader.screens.replicaoverview.adapter.items.InterstitialAdItem
import se.synenia.media.reader.screens.replicaoverview.adapter.items.IssueData
import se.synenia.media.reader.screens.replicaoverview.adapter.items.IssueDataManager
import se.synenia.media.reader.screens.replicaoverview.adapter.items.ItemFactory
import se.synenia.media.reader.screens.replicaoverview.adapter.items.OverviewItem
import se.synenia.media.reader.screens.replicaoverview.adapter.items.SpreadItem
import se.synenia.media.reader.screens.replicaoverview.effect.ErrorMessageEffect
import se.synenia.media.reader.screens.replicaoverview.effect.OpenInterstitialAdEffect
import se.synenia.media.reader.screens.replicaoverview.effect.OpenPageEffect
import se.synenia.media.reader.screens.replicaoverview.state.BookmarkNavigatorState
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService
import se.synenia.media.reader.utils.ArrayUtils
import se.synenia.media.reader.utils.AutoDisposeViewModel
import se.synenia.media.reader.utils.ConnectivityUtils
import se.synenia.prenly.domain.advertising.model.TitleInterstitialAd
import se.synenia.prenly.domain.model.HttpError
import se.synenia.prenly.domain.model.InsertIssue
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.net.DataResult

import autodispose2.AutoDispose
import autodispose2.AutoDisposeConverter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.CompletableSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import unnamed.SupportLogger

/**
 * Koin view model. The AdsManager is passed as a Lazy, so it is resolved only when the adsManager
 * property is first read, which happens in createOverviewItems.
 */
@KoinViewModel
class ReplicaOverviewViewModel(
    application: Application,
    adsManager: Lazy<AdsManager>,
    private val issueManager: IssueManager,
) : AutoDisposeViewModel(application) {

    /**
     * Marks where the reader currently is: an interstitial ad, found by its ad id and page number,
     * or a spread, found by its index. It decides which InterstitialAdItem is marked selected and
     * is also handed to ItemFactory.
     */
    sealed class SelectedPage {
        data class Interstitial(val interstitialId: String, val pageNumber: Int) : SelectedPage()
        data class Spread(val index: Int) : SelectedPage()
    }

    /**
     * Set true at the start of openIssue and openInterstitialAd; while it is true, further clicks
     * return at once. It is cleared on the primary-issue path or by the hideProgressBar,
     * onDownloaded and onFail callbacks.
     */
    private var isOpeningIssue: Boolean = false
    /**
     * Identifier of the primary issue from setPrimaryIssue. It decides whether an open needs a
     * download, and updateIssueData and updateIssueContextData assert it is non-null, so
     * setPrimaryIssue with an issue must come first.
     */
    private var selectedIssueIdentifier: IssueIdentifier? = null
    private val adsManager: AdsManager by adsManager
    /**
     * No initial value, so bookmarkStream emits nothing until updateBookmarkHovered or a bookmark
     * navigation supplies one. navigateToBookmark reads its latest value as the starting point.
     */
    private val hoveredBookmarkSubject: BehaviorSubject<Bookmark> = BehaviorSubject.create()
    /**
     * Carries the position in the current items list to scroll to.
     */
    private val goToBookmarkEventSubject: PublishSubject<Int> = PublishSubject.create()
    @JvmField
    val goToBookmarkEventStream: Observable<Int> = goToBookmarkEventSubject.hide().observeOn(AndroidSchedulers.mainThread())
    private val issueDataManager: IssueDataManager = IssueDataManager()
    /**
     * Defaults to the first spread until setPrimaryIssue replaces it. It is read each time
     * overview items or display objects are built.
     */
    private var selectedSpreadPos: SelectedPage = SelectedPage.Spread(0)
    /**
     * Recomputed in setPrimaryIssue and passed to ItemFactory when display objects are created.
     */
    private var showTitle: Boolean = true
    /**
     * The identifiers of expanded issues. Its empty seed lets combineLatest emit as soon as the
     * first items arrive. Each update is rebuilt from a HashSet, so the list has no duplicates and
     * keeps no particular order.
     */
    private val selectedIssueSubject: BehaviorSubject<List<IssueIdentifier>> =
        BehaviorSubject.createDefault(ArrayList<IssueIdentifier>())
    private val errorMessageSubject: PublishSubject<ErrorMessageEffect> = PublishSubject.create()
    @JvmField
    val errorMessageStream: Observable<ErrorMessageEffect> = errorMessageSubject.hide().observeOn(AndroidSchedulers.mainThread())
    private val openReplicaPageSubject: PublishSubject<OpenPageEffect> = PublishSubject.create()
    /**
     * Interstitial effects are emitted either from the click path or from a download callback.
     */
    private val openInterstitialAdSubject: PublishSubject<OpenInterstitialAdEffect> = PublishSubject.create()
    /**
     * Unlike the error and bookmark streams, this has no observeOn, so subscribers receive events
     * on whichever thread called onNext.
     */
    @JvmField
    val openReplicaPageStream: Observable<OpenPageEffect> =
        this.openReplicaPageSubject.hide()
    /**
     * Concatenates each IssueData's items in the order the manager emits them.
     */
    private val itemsOverviewStream: Observable<List<OverviewItem>> =
        this.issueDataManager.itemStream.map { issueItems: List<IssueData> -> generateDisplayItems(issueItems) }
    @JvmField
    val openInterstitialAdStream: Observable<OpenInterstitialAdEffect> =
        this.openInterstitialAdSubject.hide()
    /**
     * Re-emits whenever either the items or the expanded set changes. Work moves to
     * Schedulers.io() because createOverviewItems suspends for the ad lookup, and runBlocking
     * bridges it into map. distinctUntilChanged drops results equal to the previous list. The
     * chain is cold, so each subscription, including the one-shot one in navigateToBookmark, runs
     * it separately.
     */
    private val filteredItemStream: Observable<List<OverviewItem>> =
            Observable.combineLatest(
                this.itemsOverviewStream.hide(),
                this.selectedIssueSubject.hide()
            ) { replicaOverviewItems: List<OverviewItem>, issueIdentifiers: List<IssueIdentifier>? ->
                Pair(replicaOverviewItems, issueIdentifiers)
            }
                .observeOn(Schedulers.io())
                .map { (replicaOverviewItems, issueIdentifiers): Pair<List<OverviewItem>, List<IssueIdentifier>?> ->
                    runBlocking {
                        createOverviewItems(issueIdentifiers!!, replicaOverviewItems)
                    }
                }
                .distinctUntilChanged()
    @JvmField
    val itemsStream: Observable<List<OverviewItem>> =
        this.filteredItemStream.observeOn(AndroidSchedulers.mainThread())
    /**
     * The items stream is included only so the state is rebuilt when the list changes; its value
     * is unused. Example: with bookmarks [A, B, C], hovering B gives index 1 (previous and next
     * both true), and hovering C gives index 2 (next false). A hovered bookmark missing from the
     * list gives index -1, so previous is false and next is true whenever the list is non-empty.
     */
    @JvmField
    val bookmarkStream: Observable<BookmarkNavigatorState> =
            Observable.combineLatest(
                this.hoveredBookmarkSubject.hide(),
                this.issueDataManager.bookmarkStream,
                this.itemsStream
            ) { bookmark: Bookmark?, bookmarks: List<Bookmark>, overviewItems: List<OverviewItem> ->
                val indexOf = bookmarks.indexOf(bookmark)
                val hasPrevious = indexOf - 1 >= 0
                val hasNext = indexOf + 1 < bookmarks.size
                BookmarkNavigatorState(bookmark!!.name, hasNext, hasPrevious)
            }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Copies the current list into a set, so adding an already expanded issue leaves the contents
     * unchanged. A new list is still emitted, which makes filteredItemStream recompute.
     */
    private fun addSelectedIssue(issueIdentifier: IssueIdentifier) {
        val selectedIssueSubject = this.selectedIssueSubject
        val selectedIssues = selectedIssueSubject.value
        val hashSet = HashSet<IssueIdentifier>(selectedIssues)
        hashSet.add(issueIdentifier)
        selectedIssueSubject.onNext(ArrayList<IssueIdentifier>(hashSet))
    }

    /**
     * Each insert issue gets an IssueData holding only its first-page item, with false as the last
     * argument where loaded issues pass true.
     */
    private fun createAttachmentData(list: List<InsertIssue>): List<IssueData> {
        return ArrayUtils.convert(
            list
        ) { attachment: InsertIssue ->
            val overviewItems = ArrayList<OverviewItem>()
            overviewItems.add(ItemFactory.createFirstPage(attachment))
            IssueData(attachment.getIssueIdentifier(), overviewItems, false)
        }
    }

    private suspend fun createOverviewItems(
        expandedIssues: List<IssueIdentifier>,
        replicaOverviewItems: List<OverviewItem>
    ): List<OverviewItem> {
        // Titles are deduplicated so ads are requested once per title. The ads are then grouped by
        // titleId so each item can look up its title's ads.
        val titleIds = expandedIssues.map { it.titleId }.distinct()
        val interstitialAds = adsManager.multipleTitlesInterstitialAds(titleIds)
            .groupBy { ad: TitleInterstitialAd -> ad.titleId }
        // First pages are always shown; spreads only for expanded issues.
        val overviewItems = ArrayList<OverviewItem>()
        // Example: with issue X expanded and issue Y not, the output holds X's first page
        // (expanded), X's spreads, and Y's first page (not expanded). Items that are neither first
        // pages nor spreads are dropped here. Ad items come back only through
        // expandInterstitialAds.
        for (item in replicaOverviewItems) {
            if (item is FirstPageItem) {
                val firstPageItem: FirstPageItem = item.setIsExpanded(expandedIssues.contains(item.getIssueIdentifier()))
                overviewItems.add(firstPageItem)
                continue
            }
            if (item is SpreadItem && expandedIssues.contains(item.getIssueIdentifier())) {
                overviewItems.add(item)
            }
        }
        // Uses the selectedSpreadPos current when this runs, so a later setPrimaryIssue affects
        // only later recomputations.
        return expandInterstitialAds(overviewItems, interstitialAds, this.selectedSpreadPos)
    }

    /**
     * Copies every item through. After each spread or first page it appends an InterstitialAdItem
     * for each ad that findAdForPage matches on that item's pages. Example: a spread of pages 4
     * and 5 with one ad matching page 5 yields [spread, ad on page 5].
     */
    private fun expandInterstitialAds(
        overviewItems: List<OverviewItem>,
        map: Map<Int, List<TitleInterstitialAd>>,
        selectedPage: SelectedPage
    ): List<OverviewItem> {
        val collection = ArrayList<OverviewItem>()
        for (overviewItem in overviewItems) {
            collection.add(overviewItem)
            var issueIdentifier: IssueIdentifier?
            var partName: String?
            var pageNumbers: List<Int>
            if (overviewItem is SpreadItem) {
                partName = overviewItem.getPartName()
                val leftPageNumber = overviewItem.getLeftPageNumber()
                val rightPageNumber = overviewItem.getRightPageNumber()
                pageNumbers = listOf(leftPageNumber, rightPageNumber)
                issueIdentifier = overviewItem.getIssueIdentifier()
            } else if (overviewItem is FirstPageItem) {
                partName = overviewItem.getPartName()
                pageNumbers = listOf(overviewItem.getPageNumber())
                issueIdentifier = overviewItem.getIssueIdentifier()
            } else {
                // Other item types get no page numbers, so the check below skips the ad lookup for
                // them.
                partName = ""
                pageNumbers = emptyList()
                issueIdentifier = null
            }
            // Items whose title has no ads fall back to an empty list, so nothing is added.
            if (!pageNumbers.isEmpty() && issueIdentifier != null) {
                for (titleInterstitialAd in map.get(issueIdentifier.titleId)
                    ?: emptyList()) {
                    for (pageInterstitial in findAdForPage(
                        titleInterstitialAd,
                        partName,
                        pageNumbers,
                        emptyList()
                    )) {
                        // An ad is marked selected only when the reader's position is that same ad
                        // on that same page. A spread position never marks any ad.
                        val isSelected = when (selectedPage) {
                            is SelectedPage.Spread -> false
                            is SelectedPage.Interstitial ->
                                pageInterstitial.ad.id == selectedPage.interstitialId &&
                                    pageInterstitial.pageNumber == selectedPage.pageNumber
                        }
                        collection.add(
                            InterstitialAdItem(
                                isSelected,
                                null,
                                pageInterstitial.ad,
                                pageInterstitial.pageNumber,
                                issueIdentifier
                            )
                        )
                    }
                }
            }
        }
        return collection
    }

    /**
     * Flattens per-issue items into one list, keeping issue order and the item order within each
     * issue.
     */
    private fun generateDisplayItems(issueItems: List<IssueData>): List<OverviewItem> {
        val displayItems = mutableListOf<OverviewItem>()
        issueItems.forEach { displayItems.addAll(it.overviewItems) }
        return displayItems
    }

    /**
     * Takes one snapshot of the filtered items and steps the hovered bookmark by the offset. The
     * new index is clamped to 0 through size minus 1. Example: with 3 bookmarks, hovered index 2
     * and offset +1 gives min(3, 2) = 2, so it stays on the last one. A hovered bookmark not in
     * the list gives -1 + 1 = 0 for next, and -2 clamped to 0 for previous. The scroll event gives
     * the first item carrying that bookmark. If no item carries it, for example because its issue
     * is collapsed, only the hovered bookmark changes.
     */
    private fun navigateToBookmark(bookmarkOffset: Int) {
        val itemsSource = this.filteredItemStream.take(1)
        val disposeConverter: AutoDisposeConverter<List<OverviewItem>> = AutoDispose.autoDisposable(this)
        val consumer = Consumer { items: List<OverviewItem> ->
            val bookmarks: List<Bookmark> = this.issueDataManager.getBookmarks()
            val bookmark: Bookmark = bookmarks[max(
                0.0,
                min(
                    (bookmarks.indexOf(this.hoveredBookmarkSubject.value) + bookmarkOffset).toDouble(),
                    (bookmarks.size - 1).toDouble()
                )
            ).toInt()]
            this.hoveredBookmarkSubject.onNext(bookmark)
            val size = items.size
            for (i in 0..<size) {
                if (items.get(i).bookmark == bookmark) {
                    this.goToBookmarkEventSubject.onNext(i)
                    break
                }
            }
        }
        // The subscription is tied to this view model's scope, and errors are logged instead of
        // propagated.
        itemsSource.to(disposeConverter).subscribe(consumer, SupportLogger::logError)
    }

    /**
     * Opens an interstitial ad, downloading its issue first if it is not the primary one. Clicks
     * arriving while another open is running are ignored.
     */
    private fun openInterstitialAd(adItem: InterstitialAdItem) {
        if (this.isOpeningIssue) {
            return
        }
        this.isOpeningIssue = true
        val issueIdentifier: IssueIdentifier = adItem.issueIdentifier
        // The issue already shown is opened at once with no download, and the flag is cleared
        // right after.
        if (issueIdentifier == this.selectedIssueIdentifier) {
            this.openInterstitialAdSubject.onNext(OpenInterstitialAdEffect(adItem))
            this.isOpeningIssue = false
        } else {
            // For any other issue, the effect is emitted only after the download finishes.
            IssueDownloadService.forIssue(issueIdentifier).with(
                object : IssueDownloadService.DownloadCallback() {

                    override fun hideProgressBar() {
                        this@ReplicaOverviewViewModel.isOpeningIssue = false
                    }

                    override fun onAccessDenied() {
                    }

                    override fun onDownloadProgress(progress: Long, max: Long) {
                    }

                    override fun onDownloadStarted() {
                    }

                    override fun onDownloaded(issueIdentifiers: Array<IssueIdentifier>) {
                        // Marks the issue read in the cache before the reader is told to open it.
                        IssueInfoCache.getWriter(issueIdentifier).setRead(true).commit()
                        this@ReplicaOverviewViewModel.openInterstitialAdSubject.onNext(
                            OpenInterstitialAdEffect(adItem)
                        )
                        this@ReplicaOverviewViewModel.isOpeningIssue = false
                    }

                    // Reports a localized failure message and releases the guard so the user can
                    // try again.
                    override fun onFail(throwable: Throwable) {
                        this@ReplicaOverviewViewModel.errorMessageSubject.onNext(
                            ErrorMessageEffect(
                                SyneniaReaderApplication.getContext().getString(
                                    R.string.snackbar_open_issue_failed
                                )
                            )
                        )
                        this@ReplicaOverviewViewModel.isOpeningIssue = false
                    }
                }
            ).fetch()
        }
    }

    /**
     * Opens a page the same way openInterstitialAd opens an ad. It also shows a loading indicator
     * on the clicked spread until the open finishes or the download callbacks clear it.
     */
    private fun openIssue(issueIdentifier: IssueIdentifier, spreadId: Int, pageId: Int) {
        if (this.isOpeningIssue) {
            return
        }
        this.isOpeningIssue = true
        // The loading indicator is cleared by hideProgressBar, or right after the page is opened
        // on the selected-issue path.
        this.issueDataManager.setLoadingIndicator(issueIdentifier, spreadId, true)
        if (issueIdentifier == this.selectedIssueIdentifier) {
            this.openReplicaPageSubject.onNext(OpenPageEffect(issueIdentifier, spreadId, pageId))
            this.issueDataManager.setLoadingIndicator(issueIdentifier, spreadId, false)
            this.isOpeningIssue = false
        } else {
            IssueDownloadService.forIssue(issueIdentifier).with(
                object : IssueDownloadService.DownloadCallback() {

                    // Clears both the spread's loading indicator and the guard.
                    override fun hideProgressBar() {
                        this@ReplicaOverviewViewModel.issueDataManager.setLoadingIndicator(
                            issueIdentifier,
                            spreadId,
                            false
                        )
                        this@ReplicaOverviewViewModel.isOpeningIssue = false
                    }

                    override fun onAccessDenied() {
                    }

                    override fun onDownloadProgress(progress: Long, max: Long) {
                    }

                    override fun onDownloadStarted() {
                    }

                    // Marks the issue read before emitting the open event. The loading indicator
                    // is left to hideProgressBar.
                    override fun onDownloaded(issueIdentifiers: Array<IssueIdentifier>) {
                        IssueInfoCache.getWriter(issueIdentifier).setRead(true).commit()
                        this@ReplicaOverviewViewModel.openReplicaPageSubject.onNext(
                            OpenPageEffect(
                                issueIdentifier,
                                spreadId,
                                pageId
                            )
                        )
                        this@ReplicaOverviewViewModel.isOpeningIssue = false
                    }

                    override fun onFail(throwable: Throwable) {
                        this@ReplicaOverviewViewModel.errorMessageSubject.onNext(
                            ErrorMessageEffect(
                                SyneniaReaderApplication.getContext().getString(
                                    R.string.snackbar_open_issue_failed
                                )
                            )
                        )
                        this@ReplicaOverviewViewModel.isOpeningIssue = false
                    }
                }
            ).fetch()
        }
    }

    /**
     * Removing an identifier that is not expanded still emits a new list and triggers a recompute.
     */
    private fun removeSelectedIssue(issueIdentifier: IssueIdentifier) {
        val selectedIssueSubject = this.selectedIssueSubject
        val selectedIssues = selectedIssueSubject.value
        val hashSet = HashSet<IssueIdentifier>(selectedIssues)
        hashSet.remove(issueIdentifier)
        selectedIssueSubject.onNext(ArrayList<IssueIdentifier>(hashSet))
    }

    /**
     * Applied when the context issue loads. Its full items and its inserts' first pages go to the
     * manager, then the order is set to the context issue first and its inserts after it. A result
     * with no data is ignored without any message. Display objects are built with the primary
     * issue identifier, not the context one.
     */
    private fun updateIssueContextData(issueResult: DataResult<Issue>) {
        issueResult.data?.let {
            val issueData = ArrayList<IssueData>()
            issueData.add(
                IssueData(
                    it.getIdentifier(),
                    ItemFactory.createDisplayObjectsForIssue(
                        it,
                        this.selectedIssueIdentifier!!,
                        this.selectedSpreadPos,
                        this.showTitle
                    ),
                    true
                )
            )
            val insertIssues = it.getInsertIssues()
            issueData.addAll(createAttachmentData(insertIssues))
            this.issueDataManager.updateIssueData(issueData)
            val order = ArrayList<IssueIdentifier>()
            order.add(it.getIdentifier())
            val insertIdentifiers: List<IssueIdentifier> =
                ArrayUtils.convert(insertIssues) { issue -> issue.getIssueIdentifier() }
            order.addAll(insertIdentifiers)
            this.issueDataManager.updateOrder(order)
        }
    }

    /**
     * On success, the issue's items are replaced with its full display objects. On failure, a
     * message is chosen from the error type and the issue is collapsed.
     */
    private fun updateIssueData(issueIdentifier: IssueIdentifier, result: DataResult<Issue>) {
        if (result.data != null) {
            this.issueDataManager.updateIssueData(
                IssueData(
                    (result.data as Issue).identifier,
                    ItemFactory.createDisplayObjectsForIssue(
                        result.data as Issue, this.selectedIssueIdentifier!!,
                        this.selectedSpreadPos,
                        this.showTitle
                    ),
                    true
                )
            )
        } else {
            val error = result.error
            // A Prenly HTTP error shows its own localized message. A server-unreachable timeout,
            // or a cause of UnknownHostException, shows the retry instructions when the device is
            // connected and the server-unavailable text when it is not. Anything else gets the
            // generic message.
            if (error is HttpError.PrenlyHttpError) {
                this.errorMessageSubject.onNext(ErrorMessageEffect(error.localizedMessage))
            } else if ((error is HttpError.ServerUnreachableError && (error.cause is SocketTimeoutException)) || (result.error.cause is UnknownHostException)) this.errorMessageSubject.onNext(
                ErrorMessageEffect(
                    (if (ConnectivityUtils.isConnectedToInternet()) SyneniaReaderApplication.getContext()
                        .getString(R.string.connection_error_instructions_retry) else SyneniaReaderApplication.getContext()
                        .getString(R.string.connection_error_server_unavailable_instructions))
                )
            ) else this.errorMessageSubject.onNext(
                ErrorMessageEffect(
                    SyneniaReaderApplication.getContext().getString(R.string.an_error_occurred)
                )
            )
            // Collapsing removes the issue from the expanded set, so its first page is no longer
            // shown as expanded.
            this.removeSelectedIssue(issueIdentifier)
        }
    }

    fun collapseIssue(issueIdentifier: IssueIdentifier) {
        this.removeSelectedIssue(issueIdentifier)
    }

    /**
     * The issue joins the expanded set straight away, without waiting for the fetch. Its first
     * page shows as expanded while the load runs, and a failed load collapses it again.
     */
    fun expandIssueAndFetchIfNeeded(issueIdentifier: IssueIdentifier) {
        if (!this.issueDataManager.isIssueLoaded(issueIdentifier)) this.fetchIssue(issueIdentifier)
        this.addSelectedIssue(issueIdentifier)
    }

    /**
     * Every emission of loadIssue goes through updateIssueData, so a source that emits more than
     * once updates the items each time.
     */
    fun fetchIssue(issueIdentifier: IssueIdentifier) {
        val loadedIssue: Observable<DataResult<Issue>> = issueManager.loadIssue(issueIdentifier)
        val disposeConverter: AutoDisposeConverter<DataResult<Issue>> = AutoDispose.autoDisposable(this)
        val consumer = Consumer { issueResult: DataResult<Issue> ->
            this.updateIssueData(
                issueIdentifier,
                issueResult
            )
        }
        loadedIssue.to(disposeConverter).subscribe(consumer, SupportLogger::logError)
    }

    fun interstitialAdClicked(interstitialAdItem: InterstitialAdItem) {
        this.openInterstitialAd(interstitialAdItem)
    }

    fun nextBookmarkClicked() {
        this.navigateToBookmark(1)
    }

    fun pageClicked(issueIdentifier: IssueIdentifier, spreadId: Int, pageId: Int) {
        openIssue(issueIdentifier, spreadId, pageId)
    }

    fun previousBookmarkClicked() {
        this.navigateToBookmark(-1)
    }

    /**
     * The returned scope completes when the view model closes, which ends every subscription made
     * through AutoDispose.autoDisposable(this).
     */
    override fun requestScope(): CompletableSource {
        return CompletableSubject.create().also { scope -> addCloseable { scope.onComplete() } }
    }

    /**
     * Resets the overview for a new primary issue. The manager is cleared, the primary issue and
     * its inserts are stored, the primary issue is expanded (fetching it if not loaded), and the
     * display order is set. The expanded-issue set is not cleared here, so identifiers expanded
     * earlier stay in it.
     */
    fun setPrimaryIssue(issueContainer: ReadingModeActivity.IssueContainer, spreadPos: SelectedPage) {
        this.selectedSpreadPos = spreadPos
        val issue: Issue? = issueContainer.getIssue()
        val identifier: IssueIdentifier? = if (issue == null) null else issue.getIdentifier()
        val contextIssueIdentifier: IssueIdentifier? = issueContainer.contextIssueIdentifier
        this.selectedIssueIdentifier = identifier
        this.issueDataManager.clear()
        // True only when a context issue is given and it differs from the primary issue. Example:
        // primary X with context Y gives true, while a context of X or none gives false.
        val z = (contextIssueIdentifier != null
                ) && (identifier != contextIssueIdentifier)
        // Titles are shown when a separate context issue exists or the primary issue has inserts.
        // Otherwise this is false.
        this.showTitle =
            ((z) || !issue?.getInsertIssues().isNullOrEmpty())
        val collection = ArrayList<IssueData>()
        if (issue != null) {
            collection.add(
                IssueData(
                    issue.getIdentifier(),
                    ItemFactory.createDisplayObjectsForIssue(
                        issue,
                        issue.getIdentifier(),
                        this.selectedSpreadPos,
                        this.showTitle
                    ),
                    true
                )
            )
            collection.addAll(createAttachmentData(issue.getInsertIssues()))
            // The order list starts with the primary issue, followed by its inserts in their given
            // order.
            val convert: List<IssueIdentifier> =
                ArrayUtils.convert(
                    collection
                ) { issueData: IssueData -> issueData.issueIdentifier }
            this.issueDataManager.setData(collection)
            this.expandIssueAndFetchIfNeeded(issue.getIdentifier())
            this.issueDataManager.updateOrder(convert)
        }
        // When set, the context issue is loaded, and updateIssueContextData then replaces the data
        // stored above with the context issue and its inserts.
        if (z) {
            val loadedIssue: Observable<DataResult<Issue>> =
                this.issueManager.loadIssue(contextIssueIdentifier!!)
            val disposeConverter: AutoDisposeConverter<DataResult<Issue>> = AutoDispose.autoDisposable(this)
            val consumer = Consumer { issueResult: DataResult<Issue> -> this.updateIssueContextData(issueResult) }
            loadedIssue.to(disposeConverter).subscribe(consumer, SupportLogger::logError)
        }
    }

    /**
     * Feeds bookmarkStream and sets the starting point for the next and previous bookmark buttons.
     */
    fun updateBookmarkHovered(bookmark: Bookmark) {
        this.hoveredBookmarkSubject.onNext(bookmark)
    }
}
