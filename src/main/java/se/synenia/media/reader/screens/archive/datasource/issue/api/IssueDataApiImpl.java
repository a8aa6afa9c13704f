/*
 * Passes archive issue-page requests straight to the issue manager and returns its observable of
 * results unchanged.
 */
package se.synenia.media.reader.screens.archive.datasource.issue.api;

import io.reactivex.rxjava3.core.Observable;

import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.issuemanager.query.IssueQuery;
import se.synenia.prenly.domain.model.IssueCollectionResult;
import se.synenia.prenly.domain.model.net.DataResult;

/** The archive's issue pages, asked of the issue manager. */
public class IssueDataApiImpl {
    private final PrenlyIssueManager issueManager;

    public IssueDataApiImpl(PrenlyIssueManager issueManager) {
        this.issueManager = issueManager;
    }

    /**
     * limit comes before offset here, and IssueDataSource passes them in this order.
     */
    public Observable<DataResult<IssueCollectionResult>> requestIssues(IssueQuery query, int limit, int offset) {
        return issueManager.requestIssueCollection(query, limit, offset);
    }
}
