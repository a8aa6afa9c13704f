package se.synenia.media.reader.event;

import se.synenia.prenly.domain.model.IssueIdentifier;

/** The reader's trial period has run out for the issue; retryCallback opens it again. */
public class TrialPeriodExpiredEvent {
    public final IssueIdentifier mIssueIdentifier;
    public final Runnable mRetryCallback;

    public TrialPeriodExpiredEvent(IssueIdentifier issueIdentifier, Runnable retryCallback) {
        mIssueIdentifier = issueIdentifier;
        mRetryCallback = retryCallback;
    }
}
