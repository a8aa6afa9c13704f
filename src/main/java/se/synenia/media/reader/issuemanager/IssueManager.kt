package se.synenia.media.reader.issuemanager

import io.reactivex.rxjava3.core.Observable
import se.synenia.media.reader.service.issuedownloadservice.OpeningIssue
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo
import se.synenia.prenly.domain.model.net.DataResult

/** Issue lists, issue content and the issues kept offline. */
interface IssueManager {
    /** The title's latest issues; the list kept for the title when the server can't be reached. */
    fun requestLatestIssuesStream(titleId: Int, limit: Int): Observable<DataResult<List<IssueInfo>>>

    /** The issue's text, from disk or else from the server (which keeps it on disk). */
    fun loadIssue(issueIdentifier: IssueIdentifier): Observable<DataResult<Issue>>

    /** Downloads the issue with all its media and keeps it offline. */
    fun downloadIssue(issueIdentifier: IssueIdentifier, callback: DownloadIssueCallback? = null)

    fun deleteDownloadedIssue(issueIdentifier: IssueIdentifier)

    fun downloadedIssuesStream(): Observable<List<IssueInfo>>

    fun issuesOpeningFlow(): Observable<Set<OpeningIssue>>

    /** The downloads running now. */
    fun getIssueDownloadStatusFlow(): Observable<Map<IssueIdentifier, PrenlyIssueManager.DownloadProgress>>

    /** Told on the main thread how a download goes. */
    interface DownloadIssueCallback {
        fun onDownloaded(issueIdentifiers: Array<IssueIdentifier>)

        fun onDownloadStarted()

        /** Before the media file of this index is fetched. */
        fun onDownloadProgress(indexStarted: Int)

        fun onFail(throwable: Throwable)

        fun onAccessDenied()
    }
}
