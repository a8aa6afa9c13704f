package se.synenia.media.reader.replica.screens

import java.util.Objects
import se.synenia.prenly.domain.model.IssueIdentifier

/** One entry of the replica pager. */
sealed interface ReplicaItem {
    val index: Int
    val issueId: IssueIdentifier

    /** Unique across the pager's items: the kind, the issue and the index. */
    val id: Long
        get() = Objects.hash(javaClass.name, issueId, index).toLong()
}
