/*
 * Fills a paging data source with the issues that match an issue query. Each page is asked of the
 * issue API and wrapped as an IssueItem.
 */
package se.synenia.media.reader.screens.archive.datasource.issue;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

import se.synenia.media.reader.issuemanager.query.IssueQuery;
import se.synenia.media.reader.screens.archive.datasource.PagingDataSource;
import se.synenia.media.reader.screens.archive.datasource.issue.api.IssueDataApiImpl;
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceItem;
import se.synenia.prenly.domain.model.IssueCollectionResult;
import se.synenia.prenly.domain.model.IssueInfo;

/** The issues of the chosen titles and dates, page by page. */
public class IssueDataSource extends PagingDataSource<SearchSourceItem> {
    private final IssueDataApiImpl api;
    private final IssueQuery query;

    public IssueDataSource(IssueDataApiImpl api, IssueQuery query) {
        this.api = api;
        this.query = query;
    }

    @Override
    protected Observable<Page<SearchSourceItem>> loadPage(int offset, int limit) {
        // The API takes limit before offset, the reverse of loadPage's order.
        return api.requestIssues(query, limit, offset).map(result -> {
            // Throwing inside map turns a failed result into an error on the stream, which the
            // base class records as a failed page to retry.
            if (!result.indicatesSuccess()) {
                throw result.getError();
            }
            IssueCollectionResult collection = result.getData();
            List<SearchSourceItem> items = new ArrayList<>();
            for (IssueInfo issue : collection.getIssues()) {
                items.add(new SearchSourceItem.IssueItem(issue));
            }
            // The server's total goes into the page, not the page's own size, so the base class
            // can tell when the list is complete.
            return new Page<>(items, collection.getTotalEntries());
        });
    }
}
