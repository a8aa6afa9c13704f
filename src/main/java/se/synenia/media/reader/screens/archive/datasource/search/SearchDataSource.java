/*
 * Fills a paging data source with the search hits for a search query. Each page is asked of the
 * search API and wrapped as a SearchHitItem.
 */
package se.synenia.media.reader.screens.archive.datasource.search;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

import se.synenia.media.reader.issuemanager.query.SearchQuery;
import se.synenia.media.reader.screens.archive.datasource.PagingDataSource;
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceItem;
import se.synenia.media.reader.screens.archive.datasource.search.api.SearchDataNetworkApi;
import se.synenia.prenly.domain.model.archive.ArchiveSearchResult;

/** The full-text search hits for the query in the chosen titles and dates, page by page. */
public class SearchDataSource extends PagingDataSource<SearchSourceItem> {
    private final SearchDataNetworkApi api;
    private final SearchQuery query;

    public SearchDataSource(SearchDataNetworkApi api, SearchQuery query) {
        this.api = api;
        this.query = query;
    }

    @Override
    protected Observable<Page<SearchSourceItem>> loadPage(int offset, int limit) {
        // limit goes before offset, as the API takes them. A failed result is thrown inside map,
        // so the base class records the page as failed and asks for it again on the next loadNext.
        return api.search(query, limit, offset).map(result -> {
            if (!result.indicatesSuccess()) {
                throw result.getError();
            }
            ArchiveSearchResult hits = result.getData();
            List<SearchSourceItem> items = new ArrayList<>();
            for (ArchiveSearchResult.Item hit : hits.getItems()) {
                items.add(new SearchSourceItem.SearchHitItem(hit));
            }
            // The hit total reported by the server is what the base class uses to decide when the
            // list is complete.
            return new Page<>(items, hits.getTotalEntries());
        });
    }
}
