package se.synenia.media.reader.screens.startpage

import android.net.Uri
import android.os.Parcelable
import se.synenia.media.reader.replica.screens.state.ReplicaSubDestination
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.ScreenDestination

/** Where the start page goes next: a tab, a web tab at a link, a screen, or an issue in the replica reader. */
sealed interface StartPageDestination {
    data class Tab(val index: Int) : StartPageDestination

    data class CustomTab(val index: Int, val link: Uri?) : StartPageDestination

    data class Screen(val destination: ScreenDestination) : StartPageDestination

    /** A fetched issue, at a part, article or page (-1 where unset), or at a place in the replica reader. */
    class Replica(
        val contextIssueIdentifier: IssueIdentifier,
        val issue: Issue,
        val partId: Int,
        val articleId: Int,
        val pageNr: Int,
        subDestination: ReplicaSubDestination? = null,
        val searchBoxes: Parcelable? = null,
    ) : StartPageDestination {
        val replicaDestination: ReplicaSubDestination? = subDestination
    }
}
