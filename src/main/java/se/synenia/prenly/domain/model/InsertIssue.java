package se.synenia.prenly.domain.model;

/**
 * An issue inserted into another one, such as a supplement, with its cover.
 */
public class InsertIssue {
    private final IssueIdentifier issueIdentifier;
    private final Media thumbnail;

    public InsertIssue(IssueIdentifier issueIdentifier, Media thumbnail) {
        this.issueIdentifier = issueIdentifier;
        this.thumbnail = thumbnail;
    }

    public IssueIdentifier getIssueIdentifier() {
        return issueIdentifier;
    }

    public int getTitleId() {
        return issueIdentifier.getTitleId();
    }

    public Media getThumbnail() {
        return thumbnail;
    }
}
