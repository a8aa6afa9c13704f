/*
 * Represents one replica item holding insert issues in one or two lists, plus the issue id and
 * index that ReplicaItem requires.
 */
package se.synenia.media.reader.replica.screens

import se.synenia.prenly.domain.model.InsertIssue
import se.synenia.prenly.domain.model.IssueIdentifier

/**
 * Equality and copy cover all five properties; attachments2 defaults to an empty list when only
 * one list is given.
 */
data class ReplicaAttachmentItem(
    override val issueId: IssueIdentifier,
    override val index: Int,
    val attachmentIndex: Int,
    val attachments1: List<InsertIssue>,
    val attachments2: List<InsertIssue> = emptyList()
) : ReplicaItem
