/*
 * Pager entry showing a whole spread; the adapter opens it at its first listed page index.
 */
package se.synenia.media.reader.replica.screens

import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.ReplicaSpread

data class ReplicaSpreadItem(
    override val index: Int,
    override val issueId: IssueIdentifier,
    val pageIndexes: List<Int>,
    val spread: ReplicaSpread
) : ReplicaItem
