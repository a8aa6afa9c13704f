/*
 * Serves issue lists, issue text and offline downloads, calling the repository on the io scheduler
 * or with blocking calls. fetchIssue returns issue text from disk when it is stored. Otherwise it
 * checks access, fetches the issue and its articles, saves them and marks the text as downloaded.
 * The downloaded subject holds the list of offline issues: deleteIssue refreshes it through
 * syncDownloadedIssues, and getIssueDownloadStatusFlow emits the status again whenever that list
 * changes. All callers share one lazily created instance.
 */
package se.synenia.media.reader.issuemanager

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.io.IOException
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.database.IssuesTable
import se.synenia.media.reader.event.AccessDeniedEvent
import se.synenia.media.reader.event.SubscriptionRequiredEvent
import se.synenia.media.reader.event.TrialPeriodExpiredEvent
import se.synenia.media.reader.issuemanager.query.AccessResponse
import se.synenia.media.reader.issuemanager.query.IssueQuery
import se.synenia.media.reader.issuemanager.query.SearchQuery
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService
import se.synenia.media.reader.service.issuedownloadservice.OpeningIssue
import se.synenia.media.reader.thread.Dispatch
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.utils.RepositoryFactory
import se.synenia.media.reader.utils.StorageUtils
import se.synenia.prenly.domain.model.HttpError
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueCollectionResult
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo
import se.synenia.prenly.domain.model.archive.ArchiveSearchResult
import se.synenia.prenly.domain.model.net.DataResult

/** The app's IssueManager: issue text on disk or from the server behind the access check, downloads through IssueDownloadService. */
class PrenlyIssueManager : IssueManager {
    /** A running download: progress of max media files fetched. */
    data class DownloadProgress(val progress: Long, val max: Long)

    /**
     * Seeded from the table at construction, so a new subscriber of downloadedIssuesStream gets
     * the current offline list at once.
     */
    private val downloaded = BehaviorSubject.createDefault(IssuesTable.readAvailableOffline())

    override fun requestLatestIssuesStream(titleId: Int, limit: Int): Observable<DataResult<List<IssueInfo>>> =
        RepositoryFactory.obtainRepo().requestLatestIssues(titleId, limit).map { result ->
            if (result.indicatesSuccess()) {
                // A successful list first updates the title's cache, then each item is swapped for
                // its cached copy, so the returned entries carry the cache's local fields.
                IssueInfoCache.getCache(titleId).update(result.data, false)
                DataResult.success(result.data.map { IssueInfoCache.get(it.identifier) ?: it })
            } else {
                // On failure, up to limit cached issues of the title are returned as a success;
                // with none cached, the original failure is passed on. Example: limit 5 with 3
                // cached gives those 3.
                val kept = IssueInfoCache.getIssueListCopy(titleId).take(limit)
                if (kept.isEmpty()) result else DataResult.success(kept)
            }
        }.subscribeOn(Schedulers.io())

    override fun loadIssue(issueIdentifier: IssueIdentifier): Observable<DataResult<Issue>> =
        Observable.fromCallable { fetchIssue(issueIdentifier) { IssueDownloadService.forIssue(issueIdentifier).open() } }
            .subscribeOn(Schedulers.io())

    override fun downloadIssue(issueIdentifier: IssueIdentifier, callback: IssueManager.DownloadIssueCallback?) =
        IssueDownloadService.download(issueIdentifier, callback)

    /**
     * deleteIssue blocks on disk work and cancelling, so it runs on a background thread here.
     */
    override fun deleteDownloadedIssue(issueIdentifier: IssueIdentifier) = Dispatch.async.bg { deleteIssue(issueIdentifier) }

    override fun downloadedIssuesStream(): Observable<List<IssueInfo>> = downloaded.hide()

    override fun issuesOpeningFlow(): Observable<Set<OpeningIssue>> = IssueDownloadService.issueOpenInProgressFlow

    override fun getIssueDownloadStatusFlow(): Observable<Map<IssueIdentifier, DownloadProgress>> =
        Observable.combineLatest(IssueDownloadService.downloadStatusFlow, downloaded) { status, _ -> status }

    /** One page of the archive's issues of the query's titles and dates. */
    fun requestIssueCollection(query: IssueQuery, limit: Int, offset: Int): Observable<DataResult<IssueCollectionResult>> =
        RepositoryFactory.obtainRepo().requestIssueCollection(query.titleIds, limit, offset, query.fromDate, query.toDate)

    /** One page of the archive's search hits for the query's text in its titles and dates. */
    fun searchArchive(query: SearchQuery, limit: Int, offset: Int): Observable<DataResult<ArchiveSearchResult>> =
        RepositoryFactory.obtainRepo().searchArchiveItems(query.titleIds, query.query, limit, offset, query.fromDate, query.toDate)

    /** Reads again which issues are kept offline; one at a time, so that a list read before another change is not told after it. */
    @Synchronized
    fun syncDownloadedIssues() = downloaded.onNext(IssuesTable.readAvailableOffline())

    /** Stops the issue's download and removes it from disk; blocks. */
    fun deleteIssue(issueIdentifier: IssueIdentifier) {
        // The order is: cancel the job, remove the files, clear the cache flags, and only then
        // re-read the offline list, so the re-read comes after the flags are cleared.
        IssueDownloadService.cancelJob(issueIdentifier)
        StorageUtils.deleteIssueFromDisk(issueIdentifier)
        IssueInfoCache.getWriter(issueIdentifier).setAvailableOffline(false).setTextDownloaded(false).setMediaDownloaded(false)
            .setDownloadedDate(null).commit()
        syncDownloadedIssues()
    }

    /** Asks the server whether the reader may read the issue; a denial posts the access event it names, with onRetry. */
    fun checkAccess(issueIdentifier: IssueIdentifier, onRetry: Runnable): AccessResponse {
        // Blocks on the first response of the access call and keeps only its error; a null error
        // means access is granted.
        val response = AccessResponse(RepositoryFactory.obtainRepo().checkAccess(issueIdentifier.issueId).blockingFirst().error)
        val error = response.error
        val bus = EventBus.getDefault()
        // The first matching branch wins. The two known denial messages post their own sticky
        // events. Any other denial (another access-denied message, or an invalid token) posts a
        // plain AccessDeniedEvent. A non-denial error posts nothing. In every case the response
        // goes back to the caller.
        when {
            error is HttpError.AccessDeniedError && error.message == TRIAL_PERIOD_EXPIRED -> bus.postSticky(TrialPeriodExpiredEvent(issueIdentifier, onRetry))
            error is HttpError.AccessDeniedError && error.message == SUBSCRIPTION_REQUIRED -> bus.postSticky(SubscriptionRequiredEvent(issueIdentifier, onRetry))
            // isDenial is true only for a non-null error, so the error is present here.
            isDenial(error) -> bus.post(AccessDeniedEvent(issueIdentifier, error!!.message, onRetry))
        }
        return response
    }

    /** The issue's text with its articles, from disk or else (access checked) from the server onto disk; blocks. */
    fun fetchIssue(issueIdentifier: IssueIdentifier, onRetry: Runnable): DataResult<Issue> {
        // Any failure while reading the issue or its articles from disk counts as not stored, and
        // the server path is taken.
        val stored = runCatching {
            StorageUtils.loadIssueFromDisk(issueIdentifier)?.apply { putArticles(StorageUtils.getArticlesFromDisk(issueIdentifier)) }
        }.getOrNull()
        if (stored != null) return DataResult.success(stored.apply { createPages() })
        // Access is checked only on the server path; a stored issue opens without a check.
        val access = checkAccess(issueIdentifier, onRetry)
        if (access.hasError()) return DataResult.failure(access.error)

        val repository = RepositoryFactory.obtainRepo()
        val result = repository.requestIssue(issueIdentifier, true)
        val issue = result.data ?: return result
        // Collects every article id that the issue's page boxes refer to (main and sub article)
        // and each part's first article, then drops non-positive ids and duplicates. Example:
        // boxes (12, null) and (12, 40) with a part starting at 0 give [12, 40].
        val articleIds = (issue.replicaSpreads.flatMap { it.pages }.flatMap { it.boxes }.flatMap { listOfNotNull(it.articleId, it.subArticleId) } +
            issue.parts.map { it.firstArticleId }).filter { it > 0 }.distinct()
        // With no ids, no article request is made and the issue is saved with an empty list. A
        // failed article request returns its error before anything is saved.
        val articles = if (articleIds.isEmpty()) emptyList() else {
            val fetched = repository.requestArticleWithDocument(issue.id, articleIds, true)
            fetched.data ?: return DataResult.failure(fetched.error)
        }
        // A failed write fails the whole fetch, so the text flag below is set only after a
        // successful save.
        try {
            StorageUtils.saveIssue(issue, articles)
        } catch (e: IOException) {
            return DataResult.failure(e)
        }
        // If the cache has no entry for this issue, its info is fetched and put into the title's
        // cache before the text flag is set; a failed lookup is passed over.
        if (IssueInfoCache.get(issueIdentifier) == null) {
            repository.requestIssues(issueIdentifier.titleId, listOf(issueIdentifier.issueId)).blockingFirst().data
                ?.let { IssueInfoCache.getCache(issueIdentifier.titleId).update(it, false) }
        }
        IssueInfoCache.getWriter(issueIdentifier).setTextDownloaded(true).commit()
        // Articles are attached and pages built on the fetched issue, just as for a stored one.
        issue.putArticles(articles)
        issue.createPages()
        return DataResult.success(issue)
    }

    companion object {
        private const val TRIAL_PERIOD_EXPIRED = "trial_period_expired"
        private const val SUBSCRIPTION_REQUIRED = "subscription_required"

        /**
         * Created on first getInstance. Kotlin's default lazy is synchronized, so concurrent first
         * calls still get the same instance.
         */
        private val shared by lazy { PrenlyIssueManager() }

        @JvmStatic
        fun getInstance(): PrenlyIssueManager = shared

        /** Whether the error is the server saying no to the reader, rather than a failure. */
        @JvmStatic
        fun isDenial(error: Throwable?) = error is HttpError.AccessDeniedError || error is HttpError.InvalidAuthTokenError
    }
}
