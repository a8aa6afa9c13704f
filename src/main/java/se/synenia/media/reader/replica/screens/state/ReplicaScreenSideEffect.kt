/*
 * Events the processor sends once for the screen to act on, such as navigation, messages and the
 * progress bar, rather than state it keeps.
 */
package se.synenia.media.reader.replica.screens.state

import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier

/** One-off events the replica screen reacts to. */
interface ReplicaScreenSideEffect {
    data object CloseScreen : ReplicaScreenSideEffect
    data object OnArticleUpdated : ReplicaScreenSideEffect
    /**
     * Both open within the context issue; OpenArticle also names the article.
     */
    data class OpenArticle(val contextIssueIdentifier: IssueIdentifier, val issueIdentifier: IssueIdentifier, val articleId: Int) : ReplicaScreenSideEffect
    data class OpenOverview(val contextIssueIdentifier: IssueIdentifier, val issueIdentifier: IssueIdentifier) : ReplicaScreenSideEffect
    data class ShowMessage(val msg: String) : ReplicaScreenSideEffect
    data class SetProgressBarVisibility(val visible: Boolean) : ReplicaScreenSideEffect
    data class PublicationOpened(val issue: Issue) : ReplicaScreenSideEffect
}
