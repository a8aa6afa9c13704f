/*
 * Keeps a growing list that subclasses fill one page of 20 at a time through loadPage. loadNext
 * starts a page load on the io scheduler unless one is already running or the list is complete.
 * The page or the failure then updates the shared state under the object's lock. Each change is
 * published as an immutable snapshot on a BehaviorSubject, so a late subscriber still receives the
 * current state.
 */
package se.synenia.media.reader.screens.archive.datasource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Loads a list page by page on request; every change (loading, a page, a failure) is published on
 * pageStream with all items loaded so far. A failed page is asked for again by the next loadNext.
 */
public abstract class PagingDataSource<T> {
    private static final int PAGE_SIZE = 20;
    /**
     * This counter is shared by all sources, so each instance's snapshots carry a distinct,
     * increasing requestId.
     */
    private static final AtomicLong requestIds = new AtomicLong();

    /** One loaded page and the total size of the list. */
    protected static class Page<T> {
        final List<T> items;
        final int totalEntries;

        public Page(List<T> items, int totalEntries) {
            this.items = items;
            this.totalEntries = totalEntries;
        }
    }

    /** The list so far; totalEntries is -1 until the first page tells it. */
    public static class SearchResult<T> {
        private final List<T> items;
        public final int totalEntries;
        public final long requestId;
        public final boolean isLoading;
        public final boolean isFinished;
        public final boolean isFailedLoadingLastPage;
        public final Throwable errorLoadingLastPage;

        SearchResult(List<T> items, int totalEntries, long requestId, boolean isLoading, boolean isFinished, Throwable errorLoadingLastPage) {
            this.items = items;
            this.totalEntries = totalEntries;
            this.requestId = requestId;
            this.isLoading = isLoading;
            this.isFinished = isFinished;
            this.isFailedLoadingLastPage = errorLoadingLastPage != null;
            this.errorLoadingLastPage = errorLoadingLastPage;
        }

        public List<T> getItems() {
            return items;
        }

        public boolean isTotalEntriesExists() {
            return totalEntries >= 0;
        }
    }

    private final long requestId = requestIds.incrementAndGet();
    private final List<T> items = new ArrayList<>();
    private final BehaviorSubject<SearchResult<T>> results = BehaviorSubject.create();
    public final Observable<SearchResult<T>> pageStream = results.hide();
    private int totalEntries = -1;
    private boolean loading;
    private boolean finished;
    private Throwable error;

    protected abstract Observable<Page<T>> loadPage(int offset, int limit);

    /**
     * Calls made while loading or after the list is finished do nothing, so only one load runs at
     * a time. The offset is the number of items held, such as 40 after two full pages. A stored
     * error is cleared and a loading snapshot is published before the request starts.
     */
    public synchronized void loadNext() {
        if (loading || finished) {
            return;
        }
        loading = true;
        error = null;
        publish();
        loadPage(items.size(), PAGE_SIZE)
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .subscribe(this::onPage, this::onError);
    }

    private synchronized void onPage(Page<T> page) {
        items.addAll(page.items);
        totalEntries = page.totalEntries;
        // A short page or reaching the total ends the list. With 45 entries, pages of 20, 20 and 5
        // finish it; with 40, the second page does.
        finished = page.items.size() < PAGE_SIZE || items.size() >= totalEntries;
        loading = false;
        publish();
    }

    /**
     * Items already loaded stay, and finished stays false, so the next loadNext asks for the same
     * offset again.
     */
    private synchronized void onError(Throwable throwable) {
        error = throwable;
        loading = false;
        publish();
    }

    private void publish() {
        // A copy is published, so later pages do not change a snapshot a subscriber already holds.
        results.onNext(new SearchResult<>(Collections.unmodifiableList(new ArrayList<>(items)), totalEntries, requestId, loading, finished, error));
    }
}
