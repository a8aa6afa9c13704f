/*
 * Declares the callback fired when a page thumbnail is clicked.
 */
package se.synenia.media.reader.screens.replicaoverview.adapter.viewholder;

import se.synenia.prenly.domain.model.IssueIdentifier;

public interface PageClickListener {
    void onPageClick(IssueIdentifier issueIdentifier, int spreadId, int pageId);
}
