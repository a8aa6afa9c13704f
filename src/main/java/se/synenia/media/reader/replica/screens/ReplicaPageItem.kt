/*
 * Pager entry for one replica page, keeping the spread it belongs to and that spread's position
 * alongside it.
 */
package se.synenia.media.reader.replica.screens

import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.ReplicaPage
import se.synenia.prenly.domain.model.ReplicaSpread

data class ReplicaPageItem(
    override val index: Int,
    override val issueId: IssueIdentifier,
    val spreadIndex: Int,
    val page: ReplicaPage,
    val spread: ReplicaSpread
) : ReplicaItem
