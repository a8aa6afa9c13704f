package se.synenia.media.reader.screens.adapter.items

import se.synenia.prenly.domain.model.IssueIdentifier

/** An item whose downloaded issue can be deleted. */
interface RemovableItem {
    val issueIdentifier: IssueIdentifier
}
