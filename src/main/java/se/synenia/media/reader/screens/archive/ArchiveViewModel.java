/*
 * Holds the archive screen's state and turns it into paged result lists. The search query, title
 * selection and date range live in behavior subjects that are combined into one filters stream.
 * Each new filter set, or each refresh trigger, builds a fresh paging data source: a free-text
 * search when the query is non-empty, and a plain issue listing otherwise. The latest source's
 * pages are combined with issue-opening and download-progress flows into adapter items, which are
 * replayed to the UI on the main thread. Clicks become one-shot events on publish subjects, and
 * archive configuration sets search visibility, single-title selection and the earliest pickable
 * date.
 */
package se.synenia.media.reader.screens.archive;

import android.app.Application;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;

import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterManager;
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterManagerImpl;
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterTitles;
import se.synenia.media.reader.archivefiltermanager.DisplayDate;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.database.TitleListUpdatedEvent;
import se.synenia.media.reader.issuemanager.IssueManager;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.issuemanager.query.IssueQuery;
import se.synenia.media.reader.issuemanager.query.SearchQuery;
import se.synenia.media.reader.net.authorization.AuthorityFactory;
import se.synenia.media.reader.replica.ReplicaSearchBoxes;
import se.synenia.media.reader.screens.adapter.ArchiveAdapterItemConverter;
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter;
import se.synenia.media.reader.screens.adapter.items.HeaderArchiveItem;
import se.synenia.media.reader.screens.adapter.items.LoadingArchiveItem;
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewAdapterItem;
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem;
import se.synenia.media.reader.screens.adapter.items.RemovableItem;
import se.synenia.media.reader.screens.adapter.items.RetryArchiveItem;
import se.synenia.media.reader.screens.archive.datasource.PagingDataSource;
import se.synenia.media.reader.screens.archive.datasource.issue.IssueDataSource;
import se.synenia.media.reader.screens.archive.datasource.issue.api.IssueDataApiImpl;
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceItem;
import se.synenia.media.reader.screens.archive.datasource.search.SearchDataSource;
import se.synenia.media.reader.screens.archive.datasource.search.api.SearchDataNetworkApi;
import se.synenia.media.reader.screens.archive.models.ArchiveItemData;
import se.synenia.media.reader.screens.archive.models.Filters;
import se.synenia.media.reader.screens.archive.models.RequestData;
import se.synenia.media.reader.screens.archive.titleselectordialog.TitleFilter;
import se.synenia.media.reader.screens.archive.titleselectordialog.TitleFilterList;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.service.issuedownloadservice.OpeningIssue;
import se.synenia.media.reader.talkbackmanager.TalkbackManager;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.usermanager.UserManager;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.media.reader.utils.AutoDisposeViewModel;
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory;
import se.synenia.media.reader.utils.TitleUtils;
import se.synenia.prenly.domain.configuration.model.ArchiveConfiguration;
import se.synenia.prenly.domain.model.IssueIdentifier;
import se.synenia.prenly.domain.model.Title;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.observables.ConnectableObservable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;
import unnamed.ConfigProvider;
import unnamed.SupportLogger;
import unnamed.ViewModelScopes;

public class ArchiveViewModel extends AutoDisposeViewModel {

    /**
     * The most recently built pager. createSearchDataPager replaces it as a side effect, so
     * loadNextPage always pages whichever source is current.
     */
    private PagingDataSource<SearchSourceItem> issueDataSource;

    /**
     * 20 × 60 × 1000 = 1,200,000 ms, or 20 minutes. pageLoaded rebuilds the pager only when more
     * time than this has passed since the last one was created.
     */
    private static final long TIME_BETWEEN_REFRESH = 20 /*min*/ * 60L /*sec*/ * 1000L;
    /**
     * Starts at construction and is reset every time createSearchDataPager runs, including
     * rebuilds caused by filter changes.
     */
    private long timestampLastRefresh = System.currentTimeMillis();
    /**
     * Fixed item id used for the hits header in every result set built by buildSearchResultItem.
     */
    private static final long SEARCH_HITS_ITEM_ID = 1555;
    private final ArchiveFilterManager archiveFilterManager = new ArchiveFilterManagerImpl();
    private final IssueManager issueManager = PrenlyIssueManager.getInstance();
    private final UserManager userManager = UserManager.INSTANCE;
    private final ConfigProvider configurationRepository = ConfigurationRepositoryFactory.INSTANCE.getRepo();

    /**
     * Issues currently being opened. Every emission re-runs buildSearchResultItem, so items can
     * show their opening state.
     */
    private final Observable<Set<OpeningIssue>> loadingIssuesFlow = IssueDownloadService.issueOpenInProgressFlow;

    /**
     * Publish subjects carry one-shot UI requests and keep no value, so an event sent while
     * nothing is subscribed is dropped. Each public stream hides its subject and delivers on the
     * main thread.
     */
    private final PublishSubject<OpenTitleSelectorAction> openTitleSelectorSubject = PublishSubject.create();
    public Observable<OpenTitleSelectorAction> openTitleSelectorStream = openTitleSelectorSubject.hide().observeOn(AndroidSchedulers.mainThread());

    private final PublishSubject<OpenDatePickerEvent> openFromDateSubject = PublishSubject.create();
    public Observable<OpenDatePickerEvent> openFromDateStream = openFromDateSubject.hide().observeOn(AndroidSchedulers.mainThread());

    private final PublishSubject<ShowLoginMessageEvent> showLoginMessageEventSubject = PublishSubject.create();
    public Observable<ShowLoginMessageEvent> showLoginMessageEventStream = showLoginMessageEventSubject.hide().observeOn(AndroidSchedulers.mainThread());

    private final PublishSubject<OpenDatePickerEvent> openToDateSubject = PublishSubject.create();
    public Observable<OpenDatePickerEvent> openToDateStream = openToDateSubject.hide().observeOn(AndroidSchedulers.mainThread());

    /**
     * Taken from archive configuration. It stays null until a configuration arrives, and in that
     * case the date pickers get no lower bound.
     */
    private Date archiveDatePickerEarliestDate;

    /**
     * Starts as an empty string, so getValue() is never null and an empty query means "no user
     * search" throughout this class.
     */
    private final BehaviorSubject<String> searchQuerySubject = BehaviorSubject.createDefault("");
    public final Observable<Boolean> showClearButtonStream = searchQuerySubject.map(ArchiveViewModel::hasSearchQuery);
    private final BehaviorSubject<DisplayDate> filterFromDateSubject = BehaviorSubject.createDefault(DisplayDate.NoValue());
    private final BehaviorSubject<DisplayDate> filterToDateSubject = BehaviorSubject.createDefault(DisplayDate.NoValue());
    /**
     * Has no default. combineLatest waits for every source, so filtersStream emits nothing until
     * updateTitles pushes the first list, which the constructor does.
     */
    private final BehaviorSubject<TitleFilterList> filterTitlesSubject = BehaviorSubject.create();

    /**
     * Colour handed to retry rows. It stays 0 until setRetryTextColor is called.
     */
    private int retryTextColor;

    /**
     * Emits a new Filters whenever any of the four inputs changes. distinctUntilChanged drops a
     * value equal by Filters.equals to the previous one, so re-sending identical inputs does not
     * rebuild the pager.
     */
    private final Observable<Filters> filtersStream = Observable.combineLatest(
            searchQuerySubject.hide(),
            filterTitlesSubject.hide(),
            filterFromDateSubject.hide(),
            filterToDateSubject.hide(),
            Filters::new
    ).distinctUntilChanged();

    public Observable<DisplayFilters> filters = filtersStream
            .map(ArchiveViewModel::toDisplayFilters)
            .observeOn(AndroidSchedulers.mainThread());

    /**
     * The default true lets the pager combineLatest fire as soon as the first filters exist. Every
     * later onNext rebuilds the pager with the current filters.
     */
    private final BehaviorSubject<Boolean> refreshDataSourceStream = BehaviorSubject.createDefault(Boolean.TRUE);

    private final ArchiveAdapterItemConverter itemConverter = new ArchiveAdapterItemConverter();
    private final Observable<PagingDataSource<SearchSourceItem>> searchDataSource;
    public Observable<ArchiveItemData> searchResultStream;
    public Observable<ArchiveConfiguration> archiveConfigurationStream;

    private final BehaviorSubject<Boolean> showSearchSubject;
    public Observable<Boolean> showSearchStream;

    private boolean isSingleTitleSelection = false;

    public ArchiveViewModel(Application application) {
        super(application);
        // Either a refresh trigger or a filter change produces a new pager. The map runs
        // createSearchDataPager on the io scheduler, which also starts loading the first page.
        Observable<PagingDataSource<SearchSourceItem>> searchPager = Observable.combineLatest(
                refreshDataSourceStream,
                filtersStream,
                ArchiveViewModel::keepFilters
        ).map(filters -> createSearchDataPager(filters))
                .subscribeOn(Schedulers.io());

        // replay(1).refCount() shares one pager among all subscribers. A late subscriber receives
        // the latest pager instead of building another, and the upstream disconnects only when the
        // subscriber count falls to zero.
        ConnectableObservable<PagingDataSource<SearchSourceItem>> sharedPager = searchPager.replay(1);
        searchDataSource = sharedPager.refCount();

        // switchMap drops the old pager's page stream once a new pager arrives, so pages for
        // outdated filters stop reaching the UI. combineLatest emits only after all three inputs
        // have produced a value.
        Observable<ArchiveItemData> searchResults = searchDataSource
                .switchMap(dataSource -> Observable.combineLatest(loadingIssuesFlow, issueManager.getIssueDownloadStatusFlow(),
                        dataSource.pageStream, this::buildSearchResultItem));

        // Replayed so that a UI subscriber receives the current result list immediately, without
        // waiting for the next change.
        searchResultStream = searchResults.replay(1).refCount()
                .observeOn(AndroidSchedulers.mainThread());

        archiveConfigurationStream = configurationRepository.archiveConfigFlow;

        // Search stays hidden until a configuration turns it on. distinctUntilChanged stops
        // repeated equal values from reaching the view.
        showSearchSubject = BehaviorSubject.createDefault(Boolean.FALSE);
        showSearchStream = showSearchSubject.distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread());

        isSingleTitleSelection = false;
        // Configuration is applied for the view model's whole scope. Errors go to RxJava's
        // missing-error handler and are not handled here.
        AutoDisposeConverter<ArchiveConfiguration> configurationScope = AutoDispose.autoDisposable(this);
        archiveConfigurationStream.to(configurationScope).subscribe(this::applyArchiveConfiguration, Functions.ON_ERROR_MISSING);

        // Pushes the first title list, which unblocks filtersStream and therefore the first pager
        // build.
        updateTitles();

        // Subscribes onEvent to title-list updates; onCleared removes the registration.
        EventBus.getDefault().register(this);
        AutoDisposeConverter<ArchiveItemData> searchResultScope = AutoDispose.autoDisposable(this);
        // This empty subscription keeps the shared chain connected for the view model's lifetime,
        // so pages load and cache before the UI subscribes.
        searchResultStream.to(searchResultScope).subscribe();
    }

    /**
     * The title selector is shown only when more than one title exists: 1 title gives false, 2
     * give true.
     */
    private static DisplayFilters toDisplayFilters(Filters filters) {
        boolean showSelect = filters.titles.titleCount() > 1;
        return new DisplayFilters(filters, showSelect);
    }

    // Re-emits the current filters whenever a refresh is requested.
    private static Filters keepFilters(Object refreshTrigger, Filters filters) {
        return filters;
    }

    /**
     * Null-safe. Both null and "" count as no query, while " " counts as a query.
     */
    private static Boolean hasSearchQuery(String searchQuery) {
        return searchQuery != null && !searchQuery.isEmpty();
    }

    /**
     * Issue listing filters on all selected title ids, whereas createSearchQuery filters only on
     * the selected titles that are searchable.
     */
    private IssueQuery createIssueQuery(Filters filters) {
        return new IssueQuery(filters.titles.getSelectedTitleIds(),
                filters.fromDate.date,
                filters.toDate.date);
    }

    private SearchQuery createSearchQuery(Filters filters) {
        return new SearchQuery(
                filters.titles.getSelectedSearchableTitleIds(),
                filters.query,
                filters.fromDate.date,
                filters.toDate.date);
    }

    /**
     * Runs inside the pager map on an io thread. A non-empty query gives a SearchDataSource:
     * "storm" searches, while "" lists issues. loadNext() is called before returning, so the first
     * page starts loading without any caller request. The field is replaced so that loadNextPage
     * targets this new source.
     */
    private PagingDataSource<SearchSourceItem> createSearchDataPager(Filters filters) {
        timestampLastRefresh = System.currentTimeMillis();
        PagingDataSource<SearchSourceItem> dataSource;
        if (filters.query != null && !filters.query.isEmpty()) {
            dataSource = new SearchDataSource(new SearchDataNetworkApi(PrenlyIssueManager.getInstance()), createSearchQuery(filters));
        } else {
            dataSource = new IssueDataSource(new IssueDataApiImpl(PrenlyIssueManager.getInstance()), createIssueQuery(filters));
        }
        dataSource.loadNext();
        issueDataSource = dataSource;

        return dataSource;
    }

    /**
     * Each visible title is looked up by its id as a string. A title absent from the map counts as
     * selected: with {"7": false}, title 7 is unselected and title 9 is selected. During a user
     * search, non-searchable titles are disabled but keep their selection state.
     */
    private List<TitleFilter> createTitleItems(Map<String, Boolean> selectedTitles, boolean isUserSearch) {
        List<Title> titles = getTitles();
        List<TitleFilter> items = new ArrayList<>();
        for (Title title : titles) {
            Boolean selected = selectedTitles.get("" + title.getId());

            boolean isEnabled = true;
            if (isUserSearch) {
                isEnabled = title.isUserSearchable();
            }

            boolean isSelected = true;
            if (selected != null) {
                isSelected = selected;
            }
            items.add(new TitleFilter(title.getId(), title.getName(), isSelected, isEnabled, title.isUserSearchable(), TitleFilter.Type.TITLE));
        }

        return items;
    }

    /**
     * Pairs the filters with the selector flag. Value equality lets observers compare successive
     * emissions.
     */
    public static class DisplayFilters {

        public final Filters filters;
        public final boolean showTitleSelector;

        public DisplayFilters(Filters filters, boolean showTitleSelector) {
            this.filters = filters;
            this.showTitleSelector = showTitleSelector;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            DisplayFilters that = (DisplayFilters) o;
            return showTitleSelector == that.showTitleSelector &&
                    Objects.equals(filters, that.filters);
        }

        @Override
        public int hashCode() {
            return Objects.hash(filters, showTitleSelector);
        }
    }

    /**
     * Converts the configured earliest date to a LocalDate with LocalDate.fromDateFields. Without
     * a configured date it returns NoValue, meaning no bound.
     */
    private DisplayDate getMinFromDateFromConfiguration() {
        DisplayDate minFromDate = DisplayDate.NoValue();

        if (archiveDatePickerEarliestDate != null) {
            LocalDate minFrom = LocalDate.fromDateFields(archiveDatePickerEarliestDate);
            minFromDate = DisplayDate.wrap(minFrom);
        }
        return minFromDate;
    }

    /**
     * Called each time any of the three inputs emits. Source items become adapter items first;
     * then the header goes to index 0 and the loading and retry rows go at the end. With 3 entries
     * while loading, the list is [header, a, b, c, loading]. hasItems counts only source items,
     * never these extra rows.
     */
    private ArchiveItemData buildSearchResultItem(
            Set<OpeningIssue> issueOpenInProgress,
            Map<IssueIdentifier, PrenlyIssueManager.DownloadProgress> issueDownloadStatus,
            PagingDataSource.SearchResult searchResult) {
        List<SearchSourceItem> sourceItems = searchResult.getItems();
        boolean hasItems = !sourceItems.isEmpty();
        final List<PublicationPreviewAdapterItem> adapterItems = ArrayUtils
                .convert(sourceItems, item -> itemConverter.sourceToAdapterItem(item, issueOpenInProgress, issueDownloadStatus));

        if (searchResult.isTotalEntriesExists()) {
            // getQuantityString uses totalEntries both to pick the plural form and as the format
            // argument.
            String hitsHeader = SyneniaReaderApplication.getContext().getResources()
                    .getQuantityString(R.plurals.x_hits_plural, searchResult.totalEntries, searchResult.totalEntries);
            adapterItems.add(0, new HeaderArchiveItem(hitsHeader, SEARCH_HITS_ITEM_ID, searchResult.requestId, true));
        }
        if (searchResult.isLoading) {
            adapterItems.add(new LoadingArchiveItem());
        }
        if (searchResult.errorLoadingLastPage != null) {
            adapterItems.add(new RetryArchiveItem(searchResult.errorLoadingLastPage, retryTextColor));
        }

        return new ArchiveItemData(
                adapterItems,
                hasItems,
                searchResult.isLoading,
                searchResult.isFinished,
                searchResult.isFailedLoadingLastPage,
                new RequestData(searchResult.requestId, searchResult.totalEntries));
    }

    /**
     * Re-emits through the pager combineLatest with unchanged filters. distinctUntilChanged sits
     * only on filtersStream, so this always builds a new pager.
     */
    private void refreshDataSource() {
        refreshDataSourceStream.onNext(true);
    }

    /**
     * Reads the stored title selection from the filter manager and builds a new list from the
     * current title cache. Whether non-searchable titles are disabled depends on whether a query
     * is present right now.
     */
    private void updateTitles() {
        final ArchiveFilterTitles archiveFilterTitles = archiveFilterManager.getArchiveFilterTitles();
        boolean isUserSearch = !searchQuerySubject.getValue().isEmpty();
        TitleFilterList titleList = new TitleFilterList(
                archiveFilterTitles.isAllTitlesSelected(),
                createTitleItems(archiveFilterTitles.getArchiveFilterTitles(), isUserSearch),
                isSingleTitleSelection);
        filterTitlesSubject.onNext(titleList);
    }

    /**
     * Keeps only titles visible in the archive, skips duplicates by equals via contains, then
     * sorts them with TitleUtils.
     */
    private List<Title> getTitles() {
        final Map<Integer, Title> cachedTitles = TitleCache.getTitles();
        final ArrayList<Title> titles = new ArrayList<>();

        for (Title title : cachedTitles.values()) {
            if (title.isVisibleInArchive() && !titles.contains(title)) {
                titles.add(title);
            }
        }

        TitleUtils.sortTitles(titles);

        return titles;
    }

    public void notifyTitlesUpdated() {
        updateTitles();
    }

    public void setRetryTextColor(int retryTextColor) {
        this.retryTextColor = retryTextColor;
    }

    /**
     * The selector shows only searchable titles while a query is active, and allows one selection
     * when configuration demands it.
     */
    public void titlesClicked() {
        boolean searchQueryActive = !searchQuerySubject.getValue().isEmpty();
        openTitleSelectorSubject.onNext(new OpenTitleSelectorAction(searchQueryActive, isSingleTitleSelection));
    }

    /**
     * The to-date picker's lower bound is the chosen from-date, or the configured earliest date
     * when none is chosen. It has no upper bound and preselects the current to-date.
     */
    public void toDateClicked() {
        DisplayDate currentMinDate = filterFromDateSubject.getValue();
        DisplayDate currentMaxDate = filterToDateSubject.getValue();

        if (DisplayDate.NoValue().equals(currentMinDate)){
            currentMinDate = getMinFromDateFromConfiguration();
        }

        OpenDatePickerEvent datePickerEvent = new OpenDatePickerEvent(
                currentMinDate,
                DisplayDate.NoValue(),
                currentMaxDate
        );
        openToDateSubject.onNext(datePickerEvent);
    }

    /**
     * The from-date picker's lower bound is always the configured earliest date, even when the
     * user picked a later from-date. Its upper bound is the chosen to-date, and it preselects the
     * current from-date.
     */
    public void fromDateClicked() {
        DisplayDate currentDate = filterFromDateSubject.getValue();
        DisplayDate currentMaxDate = filterToDateSubject.getValue();
        OpenDatePickerEvent datePickerEvent = new OpenDatePickerEvent(
                getMinFromDateFromConfiguration(),
                currentMaxDate,
                currentDate
        );
        openFromDateSubject.onNext(datePickerEvent);
    }

    public static class OpenDatePickerEvent {

        public final DisplayDate from;
        public final DisplayDate to;
        public final DisplayDate selected;

        public OpenDatePickerEvent(DisplayDate from, DisplayDate to, DisplayDate selected) {
            this.from = from;
            this.to = to;
            this.selected = selected;
        }
    }

    public static class ShowLoginMessageEvent {
    }

    public static class OpenTitleSelectorAction {

        public final boolean showOnlySearchableItems;
        public final boolean isSingleTitleSelection;

        public OpenTitleSelectorAction(boolean showOnlySearchableItems, boolean isSingleTitleSelection) {
            this.showOnlySearchableItems = showOnlySearchableItems;
            this.isSingleTitleSelection = isSingleTitleSelection;
        }
    }

    /**
     * Resets the dates and the stored title selection, but leaves the search query as it is. Each
     * of the three updates reaches filtersStream on its own, and each that changes Filters
     * produces its own pager.
     */
    public void clearFilterClicked() {
        filterToDateSubject.onNext(DisplayDate.NoValue());
        filterFromDateSubject.onNext(DisplayDate.NoValue());

        archiveFilterManager.resetIssueFilters();

        updateTitles();
    }

    public void deleteItemClicked(RemovableItem item) {
        issueManager.deleteDownloadedIssue(item.getIssueIdentifier());
    }

    public void downloadItemClicked(PublicationPreviewBrowsableItem item) {
        // Only a completed download that returns at least one identifier is announced through
        // talkback. Start, progress, failure and access-denied callbacks do nothing.
        issueManager.downloadIssue(item.getIssueIdentifier(), new IssueManager.DownloadIssueCallback() {
            @Override
            public void onDownloaded(IssueIdentifier[] urlTails) {
                if (urlTails.length > 0) {
                    TalkbackManager.INSTANCE
                            .talkback(SyneniaReaderApplication.getContext().getString(R.string.download_completed));
                }
            }

            @Override
            public void onDownloadStarted() {

            }

            @Override
            public void onDownloadProgress(int indexStarted) {

            }

            @Override
            public void onFail(Throwable t) {

            }

            @Override
            public void onAccessDenied() {

            }
        });
    }

    public void clearFromDate() {
        SupportLogger.t();
        filterFromDateSubject.onNext(DisplayDate.NoValue());
    }

    public void clearToDate() {
        SupportLogger.t();
        filterToDateSubject.onNext(DisplayDate.NoValue());
    }

    /**
     * Titles are rebuilt on every page load. The pager is rebuilt when the clock differs from the
     * last build by more than 20 minutes in either direction: a build 25 minutes ago triggers a
     * refresh, one 5 minutes ago does not.
     */
    public void pageLoaded() {
        updateTitles();

        if (Math.abs(System.currentTimeMillis() - timestampLastRefresh) > TIME_BETWEEN_REFRESH) {
            refreshDataSource();
        }
    }

    /**
     * A non-empty query is refused with a login message, leaving the current query unchanged, when
     * all of these hold: no selected title is searchable, the user is logged out, and the
     * authority offers login. A null title list, before the first update, counts as searchable.
     */
    public void searchQuery(String searchQuery) {
        SupportLogger.t();
        TitleFilterList titles = filterTitlesSubject.getValue();
        boolean isAnySearchableTitleSelected = titles == null || titles.hasSearchableTitles();
        if (!searchQuery.isEmpty()
                && !isAnySearchableTitleSelected
                && !userManager.isLoggedIn()
                && AuthorityFactory.getAuthority().hasLogin()) {

            showLoginMessageEventSubject.onNext(new ShowLoginMessageEvent());
            return;
        }

        // Titles are rebuilt only when the query switches between empty and non-empty, because
        // that switch changes which titles are enabled. "" to "a" rebuilds; "a" to "ab" does not.
        boolean wasUserSearch = hasSearchQuery(searchQuerySubject.getValue());
        searchQuerySubject.onNext(searchQuery);
        if (wasUserSearch != hasSearchQuery(searchQuery)) {
            updateTitles();
        }
    }

    public void setFromDate(LocalDate date) {
        SupportLogger.t();
        filterFromDateSubject.onNext(DisplayDate.wrap(date));
    }

    public void setToDate(LocalDate date) {
        SupportLogger.t();
        filterToDateSubject.onNext(DisplayDate.wrap(date));
    }

    /**
     * Does nothing before the first pager exists. Afterwards it pages whichever pager was built
     * last.
     */
    public void loadNextPage() {
        SupportLogger.t();
        if (issueDataSource != null) {
            issueDataSource.loadNext();
        }
    }

    /**
     * Dispatches on the action's runtime type; an action of any other type is ignored.
     */
    public void handleAction(PublicationPreviewAdapter.PublicationPreviewActions action) {
        if (action instanceof PublicationPreviewAdapter.PublicationPreviewActions.OpenArticle) {
            PublicationPreviewAdapter.PublicationPreviewActions.OpenArticle articleAction = (PublicationPreviewAdapter.PublicationPreviewActions.OpenArticle) action;
            openArticleClicked(articleAction.getIssueIdentifier(), articleAction.getArticleId());
        } else if (action instanceof PublicationPreviewAdapter.PublicationPreviewActions.OpenReplicaSpreadAction) {
            PublicationPreviewAdapter.PublicationPreviewActions.OpenReplicaSpreadAction pageAction = (PublicationPreviewAdapter.PublicationPreviewActions.OpenReplicaSpreadAction) action;
            openReplicaClicked(
                    pageAction.getIssueIdentifier(),
                    pageAction.getPageNo(),
                    pageAction.getSpreadId(),
                    pageAction.getSearchBoxes());
        } else if (action instanceof PublicationPreviewAdapter.PublicationPreviewActions.OpenIssue) {
            PublicationPreviewAdapter.PublicationPreviewActions.OpenIssue issueAction = (PublicationPreviewAdapter.PublicationPreviewActions.OpenIssue) action;
            openIssueClicked(issueAction.getItem().getIssueIdentifier());
        } else if (action instanceof PublicationPreviewAdapter.PublicationPreviewActions.DownloadClickAction) {
            PublicationPreviewAdapter.PublicationPreviewActions.DownloadClickAction issueAction = (PublicationPreviewAdapter.PublicationPreviewActions.DownloadClickAction) action;
            downloadItemClicked(issueAction.getItem());
        }
    }

    public void openArticleClicked(IssueIdentifier issueIdentifier, int articleId) {
        IssueDownloadService.forIssue(issueIdentifier).setArticleId(articleId).open();
    }

    public void openIssueClicked(IssueIdentifier issueIdentifier) {
        IssueDownloadService.forIssue(issueIdentifier).open();
    }

    public void openReplicaClicked(IssueIdentifier issueIdentifier, int page, int spreadId, ReplicaSearchBoxes searchBoxes) {
            // setPage takes the spread id before the page number, the reverse of this method's
            // parameter order.
            IssueDownloadService.forIssue(issueIdentifier)
            .setPage(spreadId, page, searchBoxes).open();
    }

    /**
     * Runs on each configuration emission. The single-select flag reaches only title lists and
     * selector actions built afterwards. The earliest date is used the next time a picker opens.
     */
    private void applyArchiveConfiguration(ArchiveConfiguration archiveConfiguration) {
        showSearchSubject.onNext(archiveConfiguration.isArchiveSearchAvailable());
        isSingleTitleSelection = archiveConfiguration.getArchiveTitleSingleSelect();
        archiveDatePickerEarliestDate = archiveConfiguration.getArchiveDatePickerEarliestDate();
    }

    @Override
    public CompletableSource requestScope() {
        return ViewModelScopes.scopeFor(this);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Guarded so that the unregister call runs only while this instance is still registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered by the event bus registered in the constructor. It rebuilds the title list from
     * the refreshed cache, which can change the filters and rebuild the pager.
     */
    public void onEvent(TitleListUpdatedEvent event) {
        updateTitles();
    }
}
