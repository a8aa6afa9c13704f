/*
 * Runs issue downloads on a cached thread pool and keeps at most one Download per issue in the
 * downloads map: attach makes and starts one, finish or cancelJob removes it, and a later request
 * for the same issue joins the running one. Each Download is its FetchCompleteIssueJob's listener;
 * it takes the job's reports, updates the status and opening subjects under the service's lock,
 * and forwards the reports to its specifiers and callbacks on the main thread. Callers build an
 * IssueSpecifier with forIssue and call fetch or open. Page and spread media go through one-off
 * DownloadArticleMediaJobs outside the map.
 */
package se.synenia.media.reader.service.issuedownloadservice

import android.os.Parcelable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import org.joda.time.DateTime
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.event.IssueBundleDownloadFailedEvent
import se.synenia.media.reader.event.IssueFetchFailedEvent
import se.synenia.media.reader.event.IssueProgressUpdateEvent
import se.synenia.media.reader.event.IssueUpdatedEvent
import se.synenia.media.reader.event.OpenIssueEvent
import se.synenia.media.reader.issuemanager.IssueManager
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.issuemanager.PrenlyIssueManager.DownloadProgress
import se.synenia.media.reader.job.DownloadArticleMediaJob
import se.synenia.media.reader.job.FetchCompleteIssueJob
import se.synenia.media.reader.model.IssueProgressRecord
import se.synenia.media.reader.thread.Dispatch
import se.synenia.media.reader.thread.EventBus
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.Media
import se.synenia.prenly.domain.model.ReplicaPage
import se.synenia.prenly.domain.model.ReplicaSpread

/** Fetches issues to open or keep offline, one FetchCompleteIssueJob per issue; callbacks run on the main thread. */
object IssueDownloadService {
    private val executor = Executors.newCachedThreadPool()
    private val downloads = HashMap<IssueIdentifier, Download>()
    /**
     * Each change pushes a new set, so subscribers get the current one when they subscribe.
     */
    private val opening = BehaviorSubject.createDefault(emptySet<OpeningIssue>())
    private val status = BehaviorSubject.createDefault(emptyMap<IssueIdentifier, DownloadProgress>())

    /** The issues asked to open that are not yet handed out. */
    @JvmField
    val issueOpenInProgressFlow: Observable<Set<OpeningIssue>> = opening.hide()

    val downloadStatusFlow: Observable<Map<IssueIdentifier, DownloadProgress>> = status.hide()

    @JvmStatic
    fun forIssue(issueIdentifier: IssueIdentifier?) = IssueSpecifier(issueIdentifier)

    /** Stops the issue's download; what it fetched is not kept unless the issue was complete before. */
    @JvmStatic
    @Synchronized
    fun cancelJob(issueIdentifier: IssueIdentifier) {
        // Removed first, so the job's later ready, media-count, done, denied and failed reports
        // are dropped.
        val download = downloads.remove(issueIdentifier) ?: return
        download.job.cancel()
        setStatus(issueIdentifier, null)
        setOpening(issueIdentifier, false)
    }

    @JvmStatic
    fun downloadReplicaPage(issue: Issue, page: ReplicaPage, isRequested: Boolean, onFetched: (Media) -> Unit) =
        downloadMedia(issue.identifier, page.pageNumber.toString(), listOfNotNull(page.imageMedia), isRequested, onFetched)

    @JvmStatic
    fun downloadReplicaSpread(issue: Issue, spread: ReplicaSpread, isRequested: Boolean, onFetched: (Media) -> Unit) =
        downloadMedia(issue.identifier, spread.id.toString(), spread.pages.mapNotNull { it.imageMedia }, isRequested, onFetched)

    /** Has the issue's running download fetch the spread's pages next. */
    @JvmStatic
    @Synchronized
    fun prioritizeReplicaSpread(issueIdentifier: IssueIdentifier, spreadIndex: Int) {
        val download = downloads[issueIdentifier] ?: return
        // spreadIndex counts from 0, and nothing happens before the issue is ready or for an index
        // past the end. For example, index 2 hands the job the image media ids of the third
        // spread's pages.
        download.issue?.replicaSpreads?.getOrNull(spreadIndex)?.let { spread -> download.job.prioritize(spread.pages.mapNotNull { it.imageMedia?.id }) }
    }

    @JvmStatic
    @Synchronized
    fun prioritizeIssueMedia(issueIdentifier: IssueIdentifier, mediaIds: List<String>) {
        downloads[issueIdentifier]?.job?.prioritize(mediaIds)
    }

    /** Downloads the issue and all its media (IssueManager.downloadIssue), then its inserts, which get its download date. */
    fun download(issueIdentifier: IssueIdentifier, callback: IssueManager.DownloadIssueCallback?) =
        attach(issueIdentifier) { download -> callback?.let { download.callbacks.add(it) } }

    /**
     * Makes a one-off job per call, runs it at once on the pool and keeps it nowhere, so cancelJob
     * can't stop it. Failures and completion are ignored, and each fetched media reaches onFetched
     * on the main thread.
     */
    private fun downloadMedia(identifier: IssueIdentifier, tag: String, media: List<Media>, isRequested: Boolean, onFetched: (Media) -> Unit) {
        val job = object : DownloadArticleMediaJob(identifier, tag, media, isRequested) {
            override fun onFailed(throwable: Throwable) {}

            override fun onMediaFetched(media: Media, isRequested: Boolean) = Dispatch.async.main { onFetched(media) }

            override fun onDone() {}
        }
        executor.execute { job.onRun() }
    }

    @Synchronized
    private fun attach(identifier: IssueIdentifier, date: DateTime? = null, add: (Download) -> Unit) {
        // The caller's add runs under the lock before a new job starts, so onIssueReady, which
        // takes the same lock, can't miss a specifier that add registers.
        val running = downloads[identifier]
        val download = running ?: Download(identifier, date).also { downloads[identifier] = it }
        add(download)
        // A job that throws has ended too: else its issue would wait on it until the app restarts.
        if (running == null) executor.execute {
            try {
                download.job.run()
            } catch (e: RuntimeException) {
                download.onFailed(e)
            }
        }
    }

    /** Ends the download; false when it was cancelled or has ended already. */
    @Synchronized
    private fun finish(download: Download): Boolean {
        // The two-argument remove only removes this very Download, so one that was cancelled, or
        // replaced by a newer download of the same issue, returns false. For example, after
        // cancelJob and a new fetch, the old job's onDone finds the new Download in the map and
        // stops.
        if (!downloads.remove(download.identifier, download)) return false
        setStatus(download.identifier, null)
        return true
    }

    @Synchronized
    private fun setStatus(identifier: IssueIdentifier, progress: DownloadProgress?) =
        status.onNext(status.value!!.toMutableMap().apply { if (progress == null) remove(identifier) else put(identifier, progress) })

    @Synchronized
    private fun setOpening(identifier: IssueIdentifier, isOpening: Boolean) =
        opening.onNext(if (isOpening) opening.value!! + OpeningIssue(identifier) else opening.value!! - OpeningIssue(identifier))

    private fun main(action: () -> Unit) = Dispatch.async.main { action() }

    /** One issue's running job and who waits for it; an insert's download takes the date of its issue's. */
    private class Download(val identifier: IssueIdentifier, val date: DateTime?) : FetchCompleteIssueJob.Listener {
        /**
         * Copy-on-write, as these lists are added to under the lock but iterated without it on the
         * main thread.
         */
        val specifiers = CopyOnWriteArrayList<IssueSpecifier>()
        val callbacks = CopyOnWriteArrayList<IssueManager.DownloadIssueCallback>()
        /**
         * When the job calls this lambda, each specifier starts again with its own opens flag and
         * each callback is passed to download, which attaches them anew.
         */
        val job = FetchCompleteIssueJob(identifier, {
            specifiers.forEach { it.start(it.opens) }
            callbacks.forEach { download(identifier, it) }
        }, this)
        /**
         * Null until onIssueReady; onFailed uses it to tell a failure before the issue was ready
         * from one while its media were being fetched.
         */
        var issue: Issue? = null

        /**
         * Runs under the lock, so it can't interleave with onIssueReady: a specifier added after
         * the issue is ready gets the issue at once, and one added before is in the snapshot.
         */
        fun add(specifier: IssueSpecifier) = synchronized(IssueDownloadService) {
            specifiers.add(specifier)
            issue?.let { main { specifier.ready(it) } }
        }

        override fun onDownloadStarted() = main {
            specifiers.forEach { it.callback?.onDownloadStarted() }
            callbacks.forEach { it.onDownloadStarted() }
        }

        override fun onIssueReady(issue: Issue) {
            val waiting = synchronized(IssueDownloadService) {
                // Returns from onIssueReady itself when this Download was cancelled or replaced.
                if (downloads[identifier] !== this) return
                this.issue = issue
                specifiers.toList()
            }
            main { waiting.forEach { it.ready(issue) } }
        }

        override fun onMediaStarted(index: Int, total: Int) = main { callbacks.forEach { it.onDownloadProgress(index) } }

        override fun onMediaFetched(done: Int, total: Int) {
            synchronized(IssueDownloadService) {
                if (downloads[identifier] !== this) return
                setStatus(identifier, DownloadProgress(done.toLong(), total.toLong()))
            }
            // An integer percent: 7 of 40 done gives 700 / 40 = 17. It is posted on the "replica"
            // bus, not the default one.
            EventBus.get("replica").post(IssueProgressUpdateEvent(identifier, IssueProgressRecord(done * 100 / total)))
            main { specifiers.forEach { it.callback?.onDownloadProgress(done.toLong(), total.toLong()) } }
        }

        override fun onDone() {
            // finish comes first, so a cancelled or replaced download writes, syncs and posts
            // nothing.
            if (!finish(this)) return
            // date is set only for an insert's download, which takes its issue's downloaded date.
            date?.let { IssueInfoCache.getWriter(identifier).setDownloadedDate(it).commit() }
            PrenlyIssueManager.getInstance().syncDownloadedIssues()
            EventBus.get("replica").post(IssueUpdatedEvent(identifier))
            // Inserts start only when the issue was ready and the cache has a downloaded date for
            // it; each insert gets that date and no callbacks.
            IssueInfoCache.get(identifier)?.downloadedDate?.let { issueDate -> issue?.insertIssues?.forEach { attach(it.issueIdentifier, issueDate) {} } }
            // Only callbacks get onDownloaded here; specifiers were handed the issue in
            // onIssueReady.
            main { callbacks.forEach { it.onDownloaded(arrayOf(identifier)) } }
        }

        override fun onAccessDenied() {
            if (!finish(this)) return
            main {
                specifiers.forEach { it.denied() }
                callbacks.forEach { it.onAccessDenied() }
            }
        }

        override fun onFailed(throwable: Throwable) {
            if (!finish(this)) return
            // A failure after the issue was ready posts IssueBundleDownloadFailedEvent, and the
            // specifiers, which already got the issue, aren't told; callbacks hear of every
            // failure.
            if (issue != null) EventBus.getDefault().post(IssueBundleDownloadFailedEvent())
            main {
                if (issue == null) specifiers.forEach { it.failed(throwable) }
                callbacks.forEach { it.onFail(throwable) }
            }
        }
    }

    /** Told on the main thread how fetching an issue goes; onDownloaded once it can be opened. */
    abstract class DownloadCallback {
        /**
         * A specifier calls this before each of onDownloaded, onAccessDenied and onFail.
         */
        abstract fun hideProgressBar()

        abstract fun onAccessDenied()

        /** Progress of max media files fetched. */
        abstract fun onDownloadProgress(progress: Long, max: Long)

        abstract fun onDownloadStarted()

        abstract fun onDownloaded(issueIdentifiers: Array<IssueIdentifier>)

        abstract fun onFail(throwable: Throwable)
    }

    /** Gets the fetched issue instead of the OpenIssueEvent; -1 leaves the part, article or page unset. */
    fun interface IssueReadyListener {
        fun onIssueReady(contextIdentifier: IssueIdentifier, issue: Issue, partId: Int, articleId: Int, pageNr: Int)
    }

    /** What to fetch of an issue and where to open it. */
    class IssueSpecifier internal constructor(private val issueIdentifier: IssueIdentifier?) {
        /**
         * -1 marks each of these as unset; ready takes the page from pageNr first, then from
         * spreadId, then from spreadNumber.
         */
        private var articleId = -1
        private var pageNr = -1
        private var spreadId = -1
        private var spreadNumber = -1
        /**
         * Goes only into the OpenIssueEvent, not to the listener.
         */
        private var searchBoxes: Parcelable? = null
        private var listener: IssueReadyListener? = null
        internal var callback: DownloadCallback? = null
        internal var opens = false

        fun setArticleId(articleId: Int) = apply { this.articleId = articleId }

        /** At the first of the page numbers, else at the first page of the issue's spread of that number (counted from 1). */
        fun setPage(spreadNumber: Int, pageNumbers: List<Int>) = apply {
            this.spreadNumber = spreadNumber
            // An empty list gives -1 and leaves the page to the spread: setPage(3, emptyList())
            // opens at the first page of the third spread.
            pageNr = pageNumbers.firstOrNull() ?: -1
        }

        /** At the page, else at the first page of the spread with that id; searchBoxes is a ReplicaSearchBoxes. */
        fun setPage(spreadId: Int, page: Int, searchBoxes: Parcelable?) = apply {
            this.spreadId = spreadId
            pageNr = page
            this.searchBoxes = searchBoxes
        }

        fun with(callback: DownloadCallback) = apply { this.callback = callback }

        fun with(listener: IssueReadyListener) = apply { this.listener = listener }

        /** Fetches the issue for the callback and the listener. */
        fun fetch() = start(false)

        /** Fetches the issue and opens it: through the listener when one is set, else by an OpenIssueEvent. */
        fun open() = start(true)

        internal fun start(opens: Boolean) {
            // With no identifier nothing starts and no callback is told.
            val identifier = issueIdentifier ?: return
            this.opens = opens
            // Marked before attaching, so the opening set shows the issue at once.
            if (opens) setOpening(identifier, true)
            attach(identifier) { it.add(this) }
        }

        internal fun ready(issue: Issue) {
            val identifier = issue.identifier
            val page = when {
                // For example, pageNr 12 gives 12; with pageNr -1 and spreadId 5, the page is the
                // first page of the spread whose id is 5; with only spreadNumber 2, it is the
                // first page of replicaSpreads[1]. A missing spread gives -1.
                pageNr != -1 -> pageNr
                spreadId != -1 -> issue.replicaSpreads.firstOrNull { it.id == spreadId }?.firstPageNumber ?: -1
                spreadNumber > 0 -> issue.replicaSpreads.getOrNull(spreadNumber - 1)?.firstPageNumber ?: -1
                else -> -1
            }
            callback?.run {
                hideProgressBar()
                onDownloaded(arrayOf(identifier))
            }
            val listener = listener
            // A listener takes the place of the OpenIssueEvent; a fetch without a listener only
            // tells the callback.
            if (listener != null) {
                listener.onIssueReady(identifier, issue, -1, articleId, page)
            } else if (opens) {
                EventBus.getDefault().post(OpenIssueEvent(identifier, issue, -1, articleId, page, searchBoxes))
            }
            if (opens) setOpening(identifier, false)
        }

        internal fun denied() {
            callback?.run {
                hideProgressBar()
                onAccessDenied()
            }
            if (opens) setOpening(issueIdentifier!!, false)
        }

        internal fun failed(throwable: Throwable) {
            callback?.run {
                hideProgressBar()
                onFail(throwable)
            }
            if (opens) {
                // Only an open posts IssueFetchFailedEvent and clears the opening entry.
                EventBus.getDefault().post(IssueFetchFailedEvent(issueIdentifier))
                setOpening(issueIdentifier!!, false)
            }
        }
    }
}
