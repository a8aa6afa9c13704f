/*
 * Shows the publication archive as a staggered grid with a search field and a row of filter chips,
 * and passes every user input on to an ArchiveViewModel shared through the hosting activity.
 * onStart subscribes to the view model's streams: filter state is drawn by applyFilters, search
 * results by applyItemData, and one-off events open the date or title pickers or a login prompt.
 * Input goes the other way, since search actions, chip clicks, picker callbacks, delete
 * confirmations and scroll-driven paging each call a view model method. onViewCreated must create
 * the binding, grid layout manager and filter adapter before onStart subscribes. The paging flags
 * isOccupied and isFinished are written by applyItemData and read by the load-more scroll
 * listener.
 */
package se.synenia.media.reader.screens.archive;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

import org.joda.time.LocalDate;
import org.koin.android.compat.SharedViewModelCompat;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.archivefiltermanager.DisplayDate;
import se.synenia.media.reader.databinding.FragmentArchiveBinding;
import se.synenia.media.reader.event.net.InternetRestoredEvent;
import se.synenia.media.reader.event.net.NoInternetCause;
import se.synenia.media.reader.event.net.NoInternetConnectionEvent;
import se.synenia.media.reader.fragment.TopBarLabelFragment;
import se.synenia.media.reader.screens.ConnectionErrorViewUtil;
import se.synenia.media.reader.screens.adapter.GridItemWithPadding;
import se.synenia.media.reader.screens.adapter.PreviewItemAnimator;
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter;
import se.synenia.media.reader.screens.adapter.items.RemovableItem;
import se.synenia.media.reader.screens.archive.datepickerdialog.DatePickerBottomDialog;
import se.synenia.media.reader.screens.archive.filteradapter.FilterAdapter;
import se.synenia.media.reader.screens.archive.models.ArchiveItemData;
import se.synenia.media.reader.screens.archive.models.Filters;
import se.synenia.media.reader.screens.archive.titleselectordialog.ArchiveTitleFilterFragment;
import se.synenia.media.reader.screens.startpage.StartPageViewModel;
import se.synenia.media.reader.screens.startpage.adapter.StartPageAdapter;
import se.synenia.media.reader.talkbackmanager.TalkbackManager;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.DateUtils;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.PrenlyDialogBuilder;
import se.synenia.media.reader.utils.SnackBarHelper;

import autodispose2.AutoDispose;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jakewharton.rxbinding4.widget.TextViewEditorActionEvent;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import kotlin.Lazy;
import kotlin.Unit;
import unnamed.ColorRes;

/**
 * The fragment is created with a tab label through newInstance. It keeps the attached activity
 * only when that activity is a StartPageActivity and clears it in onDetach.
 */
public class ArchiveFragment extends TopBarLabelFragment {
    /**
     * These tags are used to show each picker dialog and also to find it again after recreation so
     * that its listeners can be reattached.
     */
    private static final String DIALOG_TAG_TO_DATE = "archive_to_date";
    private static final String DIALOG_TAG_FROM_DATE = "archive_from_date";
    private static final String DIALOG_TAG_TITLES = "archive_titles";
    /**
     * These ids are given to each FilterItem and come back through the filter adapter's click
     * stream. filterItemClicked dispatches on them, and any other id does nothing.
     */
    private static final int FILTER_ID_TITLES = 1;
    private static final int FILTER_ID_FROM_DATE = 2;
    private static final int FILTER_ID_TO_DATE = 3;
    private static final int FILTER_ID_CLEAR = 4;
    /**
     * A next page is requested once the last visible position is within this many items of the
     * item count. For example, with 40 items and position 30 visible, 40 <= 30 + 10, so loading
     * starts.
     */
    private static final int VISIBLE_THRESHOLD = 10;
    private ArchiveViewModel viewModel;
    private PublicationPreviewAdapter archiveAdapter = null;
    private FilterAdapter filterAdapter = null;
    /**
     * Once results exist, showConnectionErrorView leaves the list in place instead of showing the
     * error view.
     */
    private boolean hasDataLoaded = false;
    /**
     * These two flags come from each ArchiveItemData and stop the load-more listener from asking
     * for a page while one is loading, after an error, or when no more pages remain.
     */
    private boolean isFinished = false;
    private boolean isOccupied = false;
    /**
     * Holds the id of the last request whose hit count was spoken by talkback, so one result set
     * is announced only once. It starts at 0.
     */
    private long currentRequestId = 0L;
    private FragmentArchiveBinding fragmentArchiveBinding = null;
    /**
     * The grid manager is kept so that the column count can change on configuration changes and
     * the scroll listener can read visible positions. It is null until onViewCreated.
     */
    private StaggeredGridLayoutManager layoutManager;
    private StartPageAdapter.OnStarPageFragmentContentScrolled onStarPageFragmentContentScrolled;
    private final TalkbackManager talkbackManager = TalkbackManager.INSTANCE;
    private StartPageActivity activity;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * This view model is resolved lazily through Koin from the activity scope. Only its update
     * flow is used here, to repaint the top bar.
     */
    private final Lazy<StartPageViewModel> startPageViewModel = SharedViewModelCompat.sharedViewModel(this, StartPageViewModel.class);

    public ArchiveFragment() {
        super(R.layout.fragment_archive);
    }

    /**
     * The label is stored through the superclass setter, and refreshTopBar later reads it through
     * getFragmentLabel.
     */
    public static ArchiveFragment newInstance(String label) {
        ArchiveFragment fragment = new ArchiveFragment();
        fragment.setLabelParam(label);

        return fragment;
    }

    /**
     * A restored connection only resets the stored archive status filter to ALL. It does not
     * reload any data.
     */
    public void onEventMainThread(InternetRestoredEvent event) {
        Preferences.setArchiveFilterSelected(Preferences.StatusFilter.ALL);
    }

    /**
     * The cause is passed on, and showConnectionErrorView decides whether anything is shown.
     */
    public void onEventMainThread(NoInternetConnectionEvent event) {
        showConnectionErrorView(event.cause);
    }

    /**
     * A missing DisplayDate and a missing date both give an empty string, which applyFilters uses
     * as the chip value and as the date inside content descriptions.
     */
    private String createDisplayString(DisplayDate displayDate) {
        if (displayDate == null) return "";
        if (displayDate.date == null) return "";

        LocalDate date = displayDate.date;
        return DateUtils.toArchiveFilterDateStamp(date);
    }

    /**
     * Accepts a hardware Enter key-down, or else an IME search or done action. An Enter key-up
     * with some other action id is rejected, so one key press is not counted twice.
     */
    private static boolean isSearchEditorAction(TextViewEditorActionEvent event) {
        int id = event.getActionId();
        KeyEvent keyEvent = event.getKeyEvent();
        if (keyEvent != null
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

            return true;
        }
        return id == EditorInfo.IME_ACTION_SEARCH || id == EditorInfo.IME_ACTION_DONE;
    }

    /**
     * The clear button shows when the view model enables it or the field holds text. For example,
     * false with text "ab" gives true, and false with "" gives false.
     */
    private static Boolean combineSearchEnabled(Boolean searchEnabled, CharSequence text) {
        return searchEnabled || !text.toString().isEmpty();
    }

    /**
     * Turns a chip id into the matching view model call. The resulting state comes back through
     * the view model's streams.
     */
    private void filterItemClicked(int filterId) {
            switch (filterId) {
                case FILTER_ID_TITLES:
                    viewModel.titlesClicked();
                    break;

                case FILTER_ID_FROM_DATE:
                    viewModel.fromDateClicked();
                    break;

                case FILTER_ID_TO_DATE:
                    viewModel.toDateClicked();
                    break;

                case FILTER_ID_CLEAR:
                    viewModel.clearFilterClicked();
                    break;
            }


    }

    // Highest last visible item position over all spans of the grid.
    private int readLastVisiblePosition() {
        StaggeredGridLayoutManager layoutManager = this.layoutManager;
        int[] itemPositions = layoutManager.findLastVisibleItemPositions(null);
        // Because the maximum starts at 0, spans that report -1 (no visible item) never win, and
        // an empty grid reports 0.
        int maxSize = 0;
        for (int i = 0; i < layoutManager.getSpanCount(); i++) {
            if (itemPositions[i] > maxSize) {
                maxSize = itemPositions[i];
            }
        }
        return maxSize;
    }

    /**
     * Width in dp is pixels divided by density. Below 360 dp the grid has 2 columns, otherwise one
     * column per 180 dp, truncated. For example, 1080 px at density 2.625 is about 411 dp, which
     * gives 2, and an 800 dp screen gives 4. Without a context the result is also 2.
     */
    private int getSpancount() {
        Context context = getContext();
        if (context == null) return 2;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        if (dpWidth < 360) return 2;
        return (int) (dpWidth / 180);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof StartPageActivity) {
            activity = (StartPageActivity) context;

        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(fragmentArchiveBinding == null) return;
        if(layoutManager == null) return;
        layoutManager.setSpanCount(getSpancount());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(activity == null) {
            return;
        }
        viewModel = new ViewModelProvider(activity).get(ArchiveViewModel.class);

        StartPageActivity tmpActivity = activity;
        int color = 0;

        if(tmpActivity != null) {
            color = tmpActivity.getTabBarTintColor();
        }

        // The colour stays 0 if no activity is available.
        viewModel.setRetryTextColor(color);

        archiveAdapter = new PublicationPreviewAdapter();
        archiveAdapter.setHasStableIds(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (fragmentArchiveBinding != null && scrollListener != null) {
            fragmentArchiveBinding.archiveItemsList.removeOnScrollListener(scrollListener);
        }

        fragmentArchiveBinding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.pageLoaded();
        if(fragmentArchiveBinding == null) return;
        fragmentArchiveBinding.appBar.setExpanded(true);
    }

    /**
     * True only while the fragment is attached, visible and resumed. It limits talkback
     * announcements to the screen the user is looking at.
     */
    private boolean isFragmentVisible() {
        return isAdded() && isVisible() && isResumed();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (fragmentArchiveBinding == null) return;

        // Every subscription is bound to the fragment's lifecycle scope.
        Consumer<Throwable> onErrorMissing = Functions.ON_ERROR_MISSING;

        viewModel.showSearchStream.to(AutoDispose.autoDisposable(lifecycleScopeProvider))
                .subscribe(visible -> setSearchViewVisible((Boolean) visible), onErrorMissing);

        // combineLatest emits only after both sources have emitted. RxBinding's textChanges emits
        // the current text at once on subscribe, so the clear button state appears as soon as the
        // view model emits.
        Observable<Boolean> clearButtonVisibleStream = Observable.combineLatest(
                viewModel.showClearButtonStream,
                RxTextView.textChanges(fragmentArchiveBinding.searchView),
                (searchEnabled, text) -> combineSearchEnabled((Boolean) searchEnabled, (CharSequence) text)
        );
        clearButtonVisibleStream.to(AutoDispose.autoDisposable(lifecycleScopeProvider))
                .subscribe(show -> updateClearButtonVisibility((Boolean) show), onErrorMissing);

        // Clicking the clear button empties the field and immediately searches again with an empty
        // query.
        RxView.clicks(fragmentArchiveBinding.clearSearchTextButton).to(AutoDispose.autoDisposable(lifecycleScopeProvider))
                .subscribe(unit -> handleClearSearchText((Unit) unit), onErrorMissing);

        Observable<TextViewEditorActionEvent> searchActionStream = RxTextView.editorActionEvents(fragmentArchiveBinding.searchView)
                .filter(event -> isSearchEditorAction((TextViewEditorActionEvent) event));
        searchActionStream.to(AutoDispose.autoDisposable(lifecycleScopeProvider))
                .subscribe(event -> handleSearchAction((TextViewEditorActionEvent) event), onErrorMissing);

        viewModel.filters.to(AutoDispose.autoDisposable(lifecycleScopeProvider))
                .subscribe(data -> applyFilters((ArchiveViewModel.DisplayFilters) data), onErrorMissing);

        viewModel.openTitleSelectorStream.to(AutoDispose.autoDisposable(lifecycleScopeProvider))
                .subscribe(action -> openTitlesPicker((ArchiveViewModel.OpenTitleSelectorAction) action), onErrorMissing);
        viewModel.showLoginMessageEventStream.to(AutoDispose.autoDisposable(lifecycleScopeProvider))
                .subscribe(event -> handleShowLoginMessage((ArchiveViewModel.ShowLoginMessageEvent) event), onErrorMissing);

        viewModel.openFromDateStream.to(AutoDispose.autoDisposable(lifecycleScopeProvider))
                .subscribe(event -> handleOpenFromDate((ArchiveViewModel.OpenDatePickerEvent) event), onErrorMissing);
        viewModel.openToDateStream.to(AutoDispose.autoDisposable(lifecycleScopeProvider))
                .subscribe(event -> handleOpenToDate((ArchiveViewModel.OpenDatePickerEvent) event), onErrorMissing);

        // The filter adapter exists here only because onViewCreated, which runs before onStart,
        // creates it.
        filterAdapter.itemClickStream.to(AutoDispose.autoDisposable(lifecycleScopeProvider))
                .subscribe(filterId -> filterItemClicked((Integer) filterId), onErrorMissing);

        archiveAdapter.getActionStream().to(AutoDispose.autoDisposable(lifecycleScopeProvider))
                .subscribe(action -> handleActionClick((PublicationPreviewAdapter.PublicationPreviewActions) action), onErrorMissing);
        archiveAdapter.retryClickStream.to(AutoDispose.autoDisposable(lifecycleScopeProvider))
                .subscribe(action -> handleRetryLoad((PublicationPreviewAdapter.PublicationPreviewActions.RetryClickAction) action), onErrorMissing);

        archiveAdapter.myContentStream.to(AutoDispose.autoDisposable(lifecycleScopeProvider))
                .subscribe(action -> handleOpenMyContentClick((PublicationPreviewAdapter.PublicationPreviewActions.OpenMyContentClickAction) action), onErrorMissing);

        // Each emission replaces the grid contents and the paging flags.
        viewModel.searchResultStream.to(AutoDispose.autoDisposable(lifecycleScopeProvider))
                .subscribe(data -> applyItemData((ArchiveItemData) data), onErrorMissing);

        ((StartPageViewModel) startPageViewModel.getValue()).getStartPageViewUpdatedFlow().to(AutoDispose.autoDisposable(lifecycleScopeProvider))
                .subscribe(updated -> handleStartPageUpdated((Boolean) updated), onErrorMissing);
    }

    /**
     * The flag's value is ignored, and any emission repaints the top bar.
     */
    private void handleStartPageUpdated(Boolean updated) {
        updateStartPage();
    }

    /**
     * The refresh is posted to the main thread, so callers can use this from any thread.
     * refreshTopBar itself does nothing without a view.
     */
    public void updateStartPage() {
        Dispatch.async.main(this::refreshTopBar);
    }

    private void handleClearSearchText(Unit oa) {
        fragmentArchiveBinding.searchView.setText("");
        performSearch(fragmentArchiveBinding.searchView);
    }

    private void handleSearchAction(TextViewEditorActionEvent event) {
        performSearch(event.getView());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fragmentArchiveBinding = FragmentArchiveBinding.bind(view);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (onStarPageFragmentContentScrolled != null && isResumed()) {
                    // The total vertical offset is passed on, not the per-event delta dy. Reports
                    // are sent only while the fragment is resumed and a listener is set.
                    int scrollY = recyclerView.computeVerticalScrollOffset();
                    onStarPageFragmentContentScrolled.onScrolled(scrollY);
                }
            }
        };

        fragmentArchiveBinding.archiveItemsList.addOnScrollListener(scrollListener);
        refreshTopBar();

        filterAdapter = new FilterAdapter();
        // This local manager is for the chip row. The layoutManager field is the grid manager
        // assigned below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        fragmentArchiveBinding.filterList.setLayoutManager(layoutManager);
        fragmentArchiveBinding.filterList.setAdapter(filterAdapter);

        fragmentArchiveBinding.archiveItemsList.addItemDecoration(new GridItemWithPadding());
        this.layoutManager = new StaggeredGridLayoutManager(getSpancount(), StaggeredGridLayoutManager.VERTICAL);
        fragmentArchiveBinding.archiveItemsList.setLayoutManager(this.layoutManager);
        fragmentArchiveBinding.archiveItemsList.setItemAnimator(new PreviewItemAnimator());
        fragmentArchiveBinding.archiveItemsList.setAdapter(archiveAdapter);

        if (savedInstanceState != null) {
            Fragment fragmentFragment = getChildFragmentManager().findFragmentByTag(DIALOG_TAG_TITLES);
            if (fragmentFragment != null) {
                setupTitlesPickerListener((ArchiveTitleFilterFragment) fragmentFragment);
            }

            fragmentFragment = getChildFragmentManager().findFragmentByTag(DIALOG_TAG_TO_DATE);
            if (fragmentFragment != null) {
                setupToDatePickerListeners((DatePickerBottomDialog) fragmentFragment);
            }

            fragmentFragment = getChildFragmentManager().findFragmentByTag(DIALOG_TAG_FROM_DATE);
            if (fragmentFragment != null) {
                setupFromDatePickerListeners((DatePickerBottomDialog) fragmentFragment);
            }
        }

        // The load-more listener is added after the grid manager is assigned, because it reads
        // that manager on every scroll.
        setUpLoadMoreListener();
    }

    private void handleOpenMyContentClick(PublicationPreviewAdapter.PublicationPreviewActions.OpenMyContentClickAction action) {
        if (activity != null) activity.openMyContentTab();
    }

    private void handleShowLoginMessage(ArchiveViewModel.ShowLoginMessageEvent event) {
        showPromptLoginMessage();
    }

    private void updateClearButtonVisibility(Boolean show) {
        // INVISIBLE, unlike GONE, keeps the button's space in the layout.
        if (show) {
            fragmentArchiveBinding.clearSearchTextButton.setVisibility(View.VISIBLE);
        } else {
            fragmentArchiveBinding.clearSearchTextButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears focus and hides the keyboard before sending the query. Without a context, nothing
     * happens, not even the search.
     */
    private void performSearch(TextView textView) {
        if (getContext() == null) return;
        textView.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
        }

        viewModel.searchQuery(textView.getText().toString());
    }

    private void setSearchViewVisible(boolean isVisible) {
        if(fragmentArchiveBinding == null) return;
        int visibility = isVisible ? View.VISIBLE : View.GONE;

        // Visibility is changed only when it differs, which avoids redundant view updates on
        // repeated emissions.
        if (fragmentArchiveBinding.searchHolder.getVisibility() != visibility) {
            fragmentArchiveBinding.searchHolder.setVisibility(visibility);
        }
    }

    private void toggleFiltersVisibility(boolean visible) {
        if(fragmentArchiveBinding == null) return;
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (fragmentArchiveBinding.filterList.getVisibility() != visibility) {
            fragmentArchiveBinding.filterList.setVisibility(visibility);
        }
    }

    /**
     * Builds the chips in a fixed order: titles (only when the view model allows the title
     * selector), from date, to date, then clear. When not all titles are selected, the title chip
     * shows a plural count, so 3 enabled titles gives the plural string for 3. Date chips carry
     * the formatted date, or an empty value with the date-format placeholder. The whole list is
     * replaced and rebound each time.
     */
    private void applyFilters(ArchiveViewModel.DisplayFilters data) {
        Context context = getContext();
        if (context == null) return;

        Filters filters = data.filters;

        ArrayList<FilterAdapter.FilterItem> filterItems = new ArrayList<>();

        boolean showTitleSelector = data.showTitleSelector;
        if (showTitleSelector) {
            boolean isAllTitlesSelected = filters.titles.isAllSelected;

            FilterAdapter.FilterItem.Builder builder = new FilterAdapter.FilterItem.Builder(getContext(), FILTER_ID_TITLES)
                    .setLabel(getString(se.synenia.media.reader.base.R.string.action_titles));
            if (isAllTitlesSelected) {
                builder.setValue(getString(se.synenia.media.reader.base.R.string.all_titles));
                builder.setContentDescription(getString(se.synenia.media.reader.base.R.string.accessibility_title_filter_all_selected));

            } else {
                int numSelectedTitles = filters.titles.getEnabledTitles().size();
                builder.setValue(
                        context.getResources().getQuantityString(se.synenia.media.reader.base.R.plurals.x_selected_plural, numSelectedTitles, numSelectedTitles)
                );
                builder.setContentDescription(getString(se.synenia.media.reader.base.R.string.accessibility_title_filter, numSelectedTitles));
            }

            filterItems.add(builder.build());
        }

        String fromDateContentDescription;
        // The content description includes the current date only when one is set, so screen
        // readers hear either "select start date" or that prompt together with the chosen date.
        if (filters.fromDate != null && filters.fromDate.date != null) {
            fromDateContentDescription = getString(se.synenia.media.reader.base.R.string.accessibility_select_start_date_with_current, createDisplayString(filters.fromDate));
        } else {
            fromDateContentDescription = getString(se.synenia.media.reader.base.R.string.accessibility_select_start_date);
        }

        filterItems.add(
                new FilterAdapter.FilterItem.Builder(getContext(), FILTER_ID_FROM_DATE)
                        .setLabel(getString(se.synenia.media.reader.base.R.string.from))
                        .setValue(createDisplayString(filters.fromDate))
                        .setContentDescription(fromDateContentDescription)
                        .setPlaceholder(getString(se.synenia.media.reader.base.R.string.medium_date_format))
                        .build()
        );

        String toDateContentDescription;
        if (filters.toDate != null && filters.toDate.date != null) {
            toDateContentDescription = getString(se.synenia.media.reader.base.R.string.accessibility_select_end_date_with_current, createDisplayString(filters.toDate));
        } else {
            toDateContentDescription = getString(se.synenia.media.reader.base.R.string.accessibility_select_end_date);
        }

        filterItems.add(
                new FilterAdapter.FilterItem.Builder(getContext(), FILTER_ID_TO_DATE)
                        .setLabel(getString(se.synenia.media.reader.base.R.string.to))
                        .setValue(createDisplayString(filters.toDate))
                        .setContentDescription(toDateContentDescription)
                        .setPlaceholder(getString(se.synenia.media.reader.base.R.string.medium_date_format))
                        .build()
        );

        // The clear chip is enabled only when a filter other than the search query is set.
        if (filters.isNonQueryFilterSet()) {
            filterItems.add(
                    new FilterAdapter.FilterItem.Builder(getContext(), FILTER_ID_CLEAR)
                            .setLabel(getString(se.synenia.media.reader.base.R.string.button_clear))
                            .setTextColor(ContextCompat.getColor(context, ColorRes.archivePageFilterClearText))
                            .build()
            );
        } else {
            // Without any filter set, the clear item is shown disabled.
            filterItems.add(
                    new FilterAdapter.FilterItem.Builder(getContext(), FILTER_ID_CLEAR)
                            .setLabel(getString(se.synenia.media.reader.base.R.string.button_clear))
                            .setEnabled(false)
                            .setTextColor(ContextCompat.getColor(context, R.color.disabled_color))
                            .build()
            );
        }


        filterAdapter.setItems(filterItems);
        filterAdapter.notifyDataSetChanged();
    }

    /**
     * isOccupied is true while loading or after an error, which blocks load-more until a later
     * emission clears it. The retry paths call loadNextPage directly. The hit count is spoken once
     * per new request id, and only when data has loaded and the fragment is visible. For example,
     * request 7 with 25 entries announces the plural for 25 once, and later emissions for 7 stay
     * silent.
     */
    private void applyItemData(ArchiveItemData data) {
        hasDataLoaded = data.getHasDataLoaded();

        isFinished = data.isFinished();
        isOccupied = data.isLoading() || data.isError();

        // The filter row is made visible on every result emission.
        toggleFiltersVisibility(true);
        long requestId = currentRequestId;

        if (data.getHasDataLoaded() && requestId != data.getRequest().getId() && isFragmentVisible()) {
            // The id is recorded only when an announcement is made, so if request 7 first arrives
            // while the fragment is hidden, a later visible emission of 7 is still announced.
            this.currentRequestId = data.getRequest().getId();

            int resultCount = data.getRequest().getTotalEntries();
            talkbackManager.talkback(
                    getResources().getQuantityString(se.synenia.media.reader.base.R.plurals.x_hits_plural, resultCount, resultCount)
            );
        }

        archiveAdapter.setItems(data.getItems());

    }

    /**
     * Delete actions first ask for confirmation in a dialog. Every other action goes straight to
     * the view model.
     */
    private void handleActionClick(PublicationPreviewAdapter.PublicationPreviewActions action) {
        if (action instanceof PublicationPreviewAdapter.PublicationPreviewActions.DeleteClickAction) {
            RemovableItem item = ((PublicationPreviewAdapter.PublicationPreviewActions.DeleteClickAction) action).getItem();
            openRemoveIssueDialog(item);

        } else {
            viewModel.handleAction(action);
        }
    }

    /**
     * An adapter retry loads the next page without checking isOccupied or isFinished.
     */
    private void handleRetryLoad(PublicationPreviewAdapter.PublicationPreviewActions.RetryClickAction action) {
        viewModel.loadNextPage();
    }

    /**
     * The confirm button deletes the item and closes the dialog. The cancel button only closes it.
     */
    private void openRemoveIssueDialog(RemovableItem removableItem) {
        PrenlyDialogBuilder dialogBuilder = new PrenlyDialogBuilder(
                requireActivity(),
                getString(se.synenia.media.reader.base.R.string.archive_delete_issue),
                getString(se.synenia.media.reader.base.R.string.archive_delete_issue_sub),
                (dialog) -> handleRemoveIssueConfirmed(removableItem, dialog),
                Dialog::dismiss
        );

        dialogBuilder
                .setOkButtonContentDescription(getString(se.synenia.media.reader.base.R.string.ok_delete_download))
                .show();
    }

    private void handleRemoveIssueConfirmed(RemovableItem removableItem, Dialog dialog) {
        viewModel.deleteItemClicked(removableItem);
        dialog.dismiss();
    }

    private void handleOpenFromDate(ArchiveViewModel.OpenDatePickerEvent event) {
        showFromDateFrom(event.from, event.to, event.selected);
    }

    /**
     * The picker range starts at from, when known, and ends at to or today. The selected date is
     * preselected when present. Listeners are attached here and again in onViewCreated after a
     * restore.
     */
    private void showFromDateFrom(DisplayDate from, DisplayDate to, DisplayDate selected) {
        DatePickerBottomDialog.Builder builder = new DatePickerBottomDialog.Builder();

        if (selected.date != null) {
            builder.setSelectedDate(selected.date);
        }

        if (from.date != null) {
            builder.setStart(from.date);
        }

        // Without a known end date, today is used.
        LocalDate end = to.date != null ? to.date : LocalDate.now();
        builder.setEnd(end);

        builder.setTitleText(se.synenia.media.reader.base.R.string.from_date);

        DatePickerBottomDialog datePicker = builder.build();
        datePicker.show(getChildFragmentManager(), DIALOG_TAG_FROM_DATE);
        setupFromDatePickerListeners(datePicker);
    }

    private void setupFromDatePickerListeners(DatePickerBottomDialog datePicker) {
        // A picked date and a cleared date each go to the view model, which then sends new filters
        // back through its stream.
        datePicker.setDatePickListener(this::onFromDatePicked);
        datePicker.setClearListener(this::handleClearFromDate);
    }

    private void onFromDatePicked(LocalDate date) {
        viewModel.setFromDate(date);
    }

    private void handleClearFromDate() {
        viewModel.clearFromDate();
    }

    private void handleOpenToDate(ArchiveViewModel.OpenDatePickerEvent event) {
        showToDatePicker(event.from, event.to, event.selected);
    }

    /**
     * Uses the same range and selection rules as the from-date picker, with its own title and tag.
     */
    private void showToDatePicker(DisplayDate from, DisplayDate to, DisplayDate selected) {
        DatePickerBottomDialog.Builder builder = new DatePickerBottomDialog.Builder();

        if (selected.date != null) {
            builder.setSelectedDate(selected.date);
        }

        if (from.date != null) {
            builder.setStart(from.date);
        }

        LocalDate end = to.date != null ? to.date : LocalDate.now();
        builder.setEnd(end);
        builder.setTitleText(se.synenia.media.reader.base.R.string.to_date);

        DatePickerBottomDialog datePicker = builder.build();
        datePicker.show(getChildFragmentManager(), DIALOG_TAG_TO_DATE);
        setupToDatePickerListeners(datePicker);
    }

    private void setupToDatePickerListeners(DatePickerBottomDialog datePicker) {
        datePicker.setDatePickListener(this::onToDatePicked);
        datePicker.setClearListener(this::handleClearToDate);
    }

    private void onToDatePicked(LocalDate date) {
        viewModel.setToDate(date);
    }

    private void handleClearToDate() {
        viewModel.clearToDate();
    }

    /**
     * Filter mode 2 is sent when only searchable items should show, otherwise mode 1, together
     * with the single-selection flag, as the dialog's arguments.
     */
    private void openTitlesPicker(ArchiveViewModel.OpenTitleSelectorAction action) {
        ArchiveTitleFilterFragment archiveTitleFilterFragment = new ArchiveTitleFilterFragment();
        boolean itemsSearchable = action.showOnlySearchableItems;
        boolean isSingleMode = action.isSingleTitleSelection;

        Bundle arguments = new Bundle();

        if (itemsSearchable) {
            arguments.putInt("filtermode", 2);
        } else {
            arguments.putInt("filtermode", 1);
        }

        arguments.putBoolean("singleTitleSelection", isSingleMode);
        archiveTitleFilterFragment.setArguments(arguments);
        archiveTitleFilterFragment.show(getChildFragmentManager(), DIALOG_TAG_TITLES);
        setupTitlesPickerListener(archiveTitleFilterFragment);
    }

    private void setupTitlesPickerListener(ArchiveTitleFilterFragment archiveTitleFilterFragment) {
        // The dialog only reports that titles changed, and the view model is asked to pick up the
        // new selection itself.
        archiveTitleFilterFragment.setTitlesSelectListener(this::handleTitlesUpdated);
    }

    private void handleTitlesUpdated() {
        viewModel.notifyTitlesUpdated();
    }

    /**
     * Checks on every scroll event, even when the fragment is not resumed. For example, 30 items
     * with position 22 visible gives 30 <= 32, so a page is requested. isOccupied is set at once
     * so that further scroll events before the next data emission do not ask again.
     */
    private void setUpLoadMoreListener() {
        if (fragmentArchiveBinding == null) return;
        fragmentArchiveBinding.archiveItemsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = readLastVisiblePosition();
                if (!isOccupied && !isFinished && totalItemCount <= (lastVisibleItem + VISIBLE_THRESHOLD)) {
                    viewModel.loadNextPage();
                    isOccupied = true;
                }
            }
        });
    }

    /**
     * The host sets this listener. It receives offsets only while the fragment is resumed.
     */
    public void setOnContentScrolledListener(StartPageAdapter.OnStarPageFragmentContentScrolled scrolledListener) {
        onStarPageFragmentContentScrolled = scrolledListener;
    }

    /**
     * The login request is passed on only when the activity implements ArchiveFragmentListener.
     * Otherwise the click does nothing.
     */
    private void toggleLoginPage() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ArchiveFragmentListener) {
            ((ArchiveFragmentListener) activity).onOpenLoginPageButtonClicked();
        }
    }

    private void handleLoginButtonClick(View v) {
        toggleLoginPage();
    }

    /**
     * The snackbar's action button leads to the login page through toggleLoginPage.
     */
    private void showPromptLoginMessage() {
        SnackBarHelper.showSnackBarWithAction(
                getString(se.synenia.media.reader.base.R.string.login_or_register_to_search_archive),
                getString(se.synenia.media.reader.base.R.string.login),
                this::handleLoginButtonClick
        );
    }

    /**
     * The host activity implements this to open the login page when the archive's login prompt is
     * used.
     */
    public interface ArchiveFragmentListener {
        void onOpenLoginPageButtonClicked();
    }

    /**
     * The background and text colours come from the stored top bar preferences. The label text
     * comes from getFragmentLabel with the archive tab title resource.
     */
    private void refreshTopBar() {
        if (fragmentArchiveBinding == null) return;
        int tabColor = Preferences.getTopbarColor(getContext());
        fragmentArchiveBinding.appBar.setBackgroundColor(tabColor);
        fragmentArchiveBinding.titleArchiveLabel.setBackgroundColor(tabColor);
        String title = getFragmentLabel(se.synenia.media.reader.base.R.string.tab_title_archive);
        fragmentArchiveBinding.titleArchiveLabel.setText(title);
        fragmentArchiveBinding.titleArchiveLabel.setTextColor(Preferences.getTopbarTextColor(getContext()));
    }

    private void handleOpenMyContentTabClick(View view) {
        if (activity != null) activity.openMyContentTab();
    }

    /**
     * Hides the error view before retrying, so that a new failure can show it again, since
     * showConnectionErrorView returns early while it is visible.
     */
    private void handleRetryClick(View view) {
        hideConnectionErrorView();
        viewModel.loadNextPage();
    }

    /**
     * The error view is shown only when it is not already visible and no results have loaded yet.
     * Once the list has data, a lost connection leaves the list as it is. The accent colour is the
     * tab bar tint, or 0 without an activity.
     */
    private void showConnectionErrorView(NoInternetCause cause) {
        if(fragmentArchiveBinding == null) return;
        if(fragmentArchiveBinding.noInternetHolder.getRoot().getVisibility() == View.VISIBLE) return;
        if (!hasDataLoaded) {
            int color = 0;

            StartPageActivity tmpActivity = activity;
            if (tmpActivity != null) color = tmpActivity.getTabBarTintColor();

            ConnectionErrorViewUtil.INSTANCE.displayConnectionErrorView(
                    cause,
                    fragmentArchiveBinding.noInternetHolder,
                    this::handleOpenMyContentTabClick,
                    this::handleRetryClick,
                    color
            );
        }
    }

    /**
     * Nothing happens without a view. Otherwise the error view is removed from the layout.
     */
    private void hideConnectionErrorView() {
        if(fragmentArchiveBinding == null) return;
        fragmentArchiveBinding.noInternetHolder.getRoot().setVisibility(View.GONE);
    }
}
