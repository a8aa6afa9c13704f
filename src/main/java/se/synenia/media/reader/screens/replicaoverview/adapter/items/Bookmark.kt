package se.synenia.media.reader.screens.replicaoverview.adapter.items

import se.synenia.prenly.domain.model.IssueIdentifier

/** A place to browse to in the overview: a part of an issue, or an issue by its title's name. */
data class Bookmark(val name: String, val issueId: IssueIdentifier)
