package se.synenia.media.reader.event.net;

import se.synenia.prenly.domain.model.IssueIdentifier;

/** A request for the issue's content failed. */
public class RequestFailedEvent {
    public final IssueIdentifier identifier;

    public RequestFailedEvent(IssueIdentifier identifier) {
        this.identifier = identifier;
    }
}
