package se.synenia.media.reader.event;

import se.synenia.prenly.domain.model.IssueInfo;

/** The reader asked to remove a downloaded issue from the start page. */
public class StartPageAskRemoveIssueEvent {
    public final IssueInfo issueInfo;

    public StartPageAskRemoveIssueEvent(IssueInfo issueInfo) {
        this.issueInfo = issueInfo;
    }
}
