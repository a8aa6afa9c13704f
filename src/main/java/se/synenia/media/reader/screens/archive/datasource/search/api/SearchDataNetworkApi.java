/*
 * Forwards search page requests to the issue manager's archive search and returns its result
 * stream unchanged.
 */
package se.synenia.media.reader.screens.archive.datasource.search.api;

import io.reactivex.rxjava3.core.Observable;

import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.issuemanager.query.SearchQuery;
import se.synenia.prenly.domain.model.archive.ArchiveSearchResult;
import se.synenia.prenly.domain.model.net.DataResult;

/** The archive's search hit pages, asked of the issue manager (the server searches). */
public class SearchDataNetworkApi {
    private final PrenlyIssueManager issueManager;

    public SearchDataNetworkApi(PrenlyIssueManager issueManager) {
        this.issueManager = issueManager;
    }

    /**
     * The parameters are passed on in the same order. The offset counts the hits already loaded,
     * as PagingDataSource supplies it.
     */
    public Observable<DataResult<ArchiveSearchResult>> search(SearchQuery query, int limit, int offset) {
        return issueManager.searchArchive(query, limit, offset);
    }
}
