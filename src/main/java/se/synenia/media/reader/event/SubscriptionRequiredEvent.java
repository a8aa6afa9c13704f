package se.synenia.media.reader.event;

import se.synenia.prenly.domain.model.IssueIdentifier;

/** The issue needs a subscription the reader lacks; retryCallback opens it again. */
public class SubscriptionRequiredEvent {
    public final IssueIdentifier mIssueIdentifier;
    public final Runnable mRetryCallback;

    public SubscriptionRequiredEvent(IssueIdentifier issueIdentifier, Runnable retryCallback) {
        mIssueIdentifier = issueIdentifier;
        mRetryCallback = retryCallback;
    }
}
