package se.synenia.media.reader.event;

import se.synenia.prenly.domain.model.IssueIdentifier;

/** The stored state of the issue changed. */
public class IssueUpdatedEvent {
    public final IssueIdentifier mIssueIdentifier;

    public IssueUpdatedEvent(IssueIdentifier issueIdentifier) {
        mIssueIdentifier = issueIdentifier;
    }
}
