/*
 * Carries a request to open one page of an issue, holding its issue identifier, spread id and page
 * id, all fixed at construction.
 */
package se.synenia.media.reader.screens.replicaoverview.effect;

import se.synenia.prenly.domain.model.IssueIdentifier;

public class OpenPageEffect {
    public final IssueIdentifier issueIdentifier;
    public final int spreadId;
    public final int pageId;

    public OpenPageEffect(IssueIdentifier issueIdentifier, int spreadId, int pageId) {
        this.issueIdentifier = issueIdentifier;
        this.spreadId = spreadId;
        this.pageId = pageId;
    }
}
