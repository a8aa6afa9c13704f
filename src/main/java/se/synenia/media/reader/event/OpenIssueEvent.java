package se.synenia.media.reader.event;

import android.os.Parcelable;

import se.synenia.prenly.domain.model.Issue;
import se.synenia.prenly.domain.model.IssueIdentifier;

/** Asks the start page to open a fetched issue; -1 leaves the part, article or page unset. */
public class OpenIssueEvent {
    public final IssueIdentifier mContextIssueIdentifier;
    public final Issue mIssue;
    public final int partId;
    public final int articleId;
    public final int pageNr;
    /** The search hits to mark, a ReplicaSearchBoxes, or null. */
    public final Parcelable searchBoxes;

    public OpenIssueEvent(IssueIdentifier contextIssueIdentifier, Issue issue, int partId, int articleId, int pageNr,
            Parcelable searchBoxes) {
        mContextIssueIdentifier = contextIssueIdentifier;
        mIssue = issue;
        this.partId = partId;
        this.articleId = articleId;
        this.pageNr = pageNr;
        this.searchBoxes = searchBoxes;
    }
}
