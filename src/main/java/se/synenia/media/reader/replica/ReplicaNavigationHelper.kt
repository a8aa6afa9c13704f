/*
 * Picks the screen for an issue. With the replica reading mode, ReplicaActivity opens at an
 * article or at a part's spread and page; otherwise ArticleReaderActivity starts for a result at
 * an article. The short overload and the destination overload both end in the full one, except
 * when a destination is given.
 */
package se.synenia.media.reader.replica

import android.app.Activity
import android.os.Parcelable
import se.synenia.media.reader.activity.ArticleReaderActivity
import se.synenia.media.reader.replica.screens.ReplicaActivity
import se.synenia.media.reader.replica.screens.state.ReplicaSubDestination
import se.synenia.media.reader.utils.IssueUtil
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.ReadingMode

/** Opens a fetched issue in the replica or the article reader, as its reading mode says; -1 leaves a value unset. */
object ReplicaNavigationHelper {
    fun openIssue(contextIdentifier: IssueIdentifier, issue: Issue, partId: Int, articleId: Int, pageNr: Int, activity: Activity) =
        openIssue(contextIdentifier, issue, partId, articleId, pageNr, null, activity)

    /** searchBoxes is a ReplicaSearchBoxes or null. */
    fun openIssue(contextIdentifier: IssueIdentifier, issue: Issue, partId: Int, articleId: Int, pageNr: Int, searchBoxes: Parcelable?,
                  activity: Activity) {
        // A part whose id links are not valid counts as no part, so its spread and first article
        // fall back to -1.
        val part = issue.getIssuePartById(partId)?.takeUnless { it.hasNoValidIdLinks() }
        if (IssueUtil.getReadingMode(issue) == ReadingMode.REPLICA) {
            activity.startActivity(if (articleId != -1) {
                ReplicaActivity.startActivityWithDestinationIntent(activity, contextIdentifier, issue.identifier, ReplicaSubDestination.Article(articleId))
            } else {
                // Without an article, the replica opens at the part's first spread, the page
                // number and the search hits; searchBoxes must be a ReplicaSearchBoxes or null for
                // this cast.
                ReplicaActivity.startActivityIntent(activity, contextIdentifier, issue.identifier, part?.firstSpreadId ?: -1, pageNr,
                    searchBoxes as ReplicaSearchBoxes?)
            })
        } else {
            // The given article wins, else the part's first article: articleId -1 with
            // firstArticleId 57 gives 57. pageNr and searchBoxes are not used in this branch.
            val firstArticleId = if (articleId != -1) articleId else part?.firstArticleId ?: -1
            activity.startActivityForResult(ArticleReaderActivity.buildActivityIntent(activity, contextIdentifier, issue.identifier,
                firstArticleId, null, true), 1)
        }
    }

    /** Opens the replica reader at the destination when one is given. */
    fun openIssue(contextIdentifier: IssueIdentifier, issue: Issue, partId: Int, pageNr: Int, searchBoxes: Parcelable?,
                  destination: ReplicaSubDestination?, activity: Activity) {
        if (destination == null) {
            openIssue(contextIdentifier, issue, partId, -1, pageNr, searchBoxes, activity)
        } else {
            // A destination always opens the replica, whatever the issue's reading mode.
            activity.startActivity(ReplicaActivity.startActivityWithDestinationIntent(activity, contextIdentifier, issue.identifier, destination))
        }
    }
}
