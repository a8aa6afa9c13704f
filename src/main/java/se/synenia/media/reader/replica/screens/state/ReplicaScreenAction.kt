/*
 * Each action is a plain value, so the processor can match it by type and compare it by content;
 * the pager actions carry the mode they were taken in.
 */
package se.synenia.media.reader.replica.screens.state

import se.synenia.media.reader.replica.ReplicaSearchBoxes
import se.synenia.prenly.domain.model.IssueIdentifier

/** What the replica screen asks its processor to do. */
sealed interface ReplicaScreenAction {
    /**
     * Everything needed to open the screen: both issues, search highlights, where to start and
     * whether this is the first opening.
     */
    data class Init(
        val contextIssueIdentifier: IssueIdentifier,
        val issueIdentifier: IssueIdentifier,
        val searchBoxes: ReplicaSearchBoxes?,
        val initSpreadId: Int?,
        val initPageId: Int?,
        val initDestination: ReplicaSubDestination?,
        val firstTime: Boolean,
    ) : ReplicaScreenAction {
        /**
         * Null unless the start destination is an article.
         */
        val initArticleId: Int? get() = (initDestination as? ReplicaSubDestination.Article)?.articleId
    }

    data class OnPageStateIdle(val currentScreenMode: ReplicaScreenMode) : ReplicaScreenAction
    /**
     * itemPosition indexes the item list of currentScreenMode.
     */
    data class OnPageSelected(val itemPosition: Int, val currentScreenMode: ReplicaScreenMode) : ReplicaScreenAction
    data class UpdateArticleId(val articleId: Int, val currentScreenMode: ReplicaScreenMode) : ReplicaScreenAction
    data class ShowInterstitialAd(val issueId: IssueIdentifier, val adId: String, val pageNo: Int) : ReplicaScreenAction
    data class ShowReplicaSpread(val issueId: IssueIdentifier, val spreadId: Int, val pageNo: Int) : ReplicaScreenAction
    data class ShowReplicaIssue(val issueId: IssueIdentifier) : ReplicaScreenAction
    /**
     * These two extend the loaded issues past the current end or start.
     */
    data object FetchNext : ReplicaScreenAction
    data object FetchPrevious : ReplicaScreenAction
}
