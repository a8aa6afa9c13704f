package se.synenia.media.reader.event;

import se.synenia.media.reader.model.IssueProgressRecord;
import se.synenia.prenly.domain.model.IssueIdentifier;

/** An issue's download progressed; a null record means there is no progress to show. */
public class IssueProgressUpdateEvent {
    public final IssueIdentifier mIssueIdentifier;
    public final IssueProgressRecord mProgressRecord;

    public IssueProgressUpdateEvent(IssueIdentifier issueIdentifier, IssueProgressRecord progressRecord) {
        mIssueIdentifier = issueIdentifier;
        mProgressRecord = progressRecord;
    }
}
