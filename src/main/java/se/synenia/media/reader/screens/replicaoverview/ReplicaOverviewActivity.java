/*
 * Shows a grid of replica page thumbnails and hands the reader's choice of page or interstitial ad
 * back to the calling activity as a result. The starting issue and selection come from the launch
 * intent built by startActivityIntent or startActivityWithInterstitialAd, from a saved-state
 * bundle, or from a new intent. setState reads all three, and init then pushes the selection to
 * the view model. The view model owns the item list and the bookmark navigation. The activity
 * subscribes to its streams in onResume, renders the items, scrolls to the selected one, updates
 * the part label and arrow buttons, and finishes with a result when an open effect arrives. Scroll
 * callbacks report the hovered bookmark back to the view model, except while a programmatic scroll
 * is running.
 */
package se.synenia.media.reader.screens.replicaoverview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.Objects;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.koin.android.compat.ViewModelCompat;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.BaseFragmentActivity;
import se.synenia.media.reader.activity.ReadingModeActivity;
import se.synenia.media.reader.databinding.ActivityReplicaOverviewBinding;
import se.synenia.media.reader.layout.CenterSmoothScroller;
import se.synenia.media.reader.replica.interstitials.InterstitialAdViewModel;
import se.synenia.media.reader.screens.replicaoverview.adapter.ReplicaOverviewAdapter;
import se.synenia.media.reader.screens.replicaoverview.adapter.items.InterstitialAdItem;
import se.synenia.media.reader.screens.replicaoverview.adapter.items.OverviewItem;
import se.synenia.media.reader.screens.replicaoverview.effect.ErrorMessageEffect;
import se.synenia.media.reader.screens.replicaoverview.effect.OpenInterstitialAdEffect;
import se.synenia.media.reader.screens.replicaoverview.effect.OpenPageEffect;
import se.synenia.media.reader.screens.replicaoverview.state.BookmarkNavigatorState;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.ViewUtils;
import se.synenia.prenly.domain.model.Issue;
import se.synenia.prenly.domain.model.IssueIdentifier;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;
import unnamed.SupportLogger;

/**
 * onCreate must run setState and setupOverviewList before init, because init may smooth-scroll,
 * and that path reads the adapter and the layout manager.
 */
public class ReplicaOverviewActivity extends BaseFragmentActivity {
    /**
     * Alpha for an arrow icon when bookmark navigation in that direction is unavailable;
     * ENABLED_ALPHA_BUTTON is used when it is available.
     */
    public static final float DISABLED_ALPHA_BUTTON = 0.5f;
    public static final float ENABLED_ALPHA_BUTTON = 1f;
    public static final int PAGETHUMB_WIDTH_DP = 180;
    public static final int REQUEST_SPREAD_POS = 2;
    /**
     * Keys of the result intent. RESULT_PAGE_NUMBER is written by both the page result and the
     * interstitial result.
     */
    public static final String RESULT_INTERSTITIAL_AD = "interstitialAd";
    public static final String RESULT_ISSUE_IDENTIFIER = "IssueIdentifier";
    public static final String RESULT_PAGE_NUMBER = "pageId";
    public static final String RESULT_SPREAD_ID = "spreadId";
    /**
     * Keys shared by the launch intent extras and the saved instance state, so setState can read
     * either source the same way.
     */
    private static final String STATE_INTERSTITIAL_AD_ID = "interstitial_ad_id";
    private static final String STATE_INTERSTITIAL_AD_PAGE_NUMBER = "interstitial_ad_index";
    private static final String STATE_SPREAD_POS = "spread_pos";
    private ReplicaOverviewAdapter adapter;
    /**
     * True from the start of a programmatic smooth scroll until the list reports idle; while it is
     * true, onScrolled leaves the hovered bookmark alone.
     */
    private Boolean automaticScroll = false;
    /**
     * Filled from a bundle by setState and written back in onSaveInstanceState; getIssueIdentifier
     * reads its issue.
     */
    private final ReadingModeActivity.IssueContainer issueContainer = new ReadingModeActivity.IssueContainer();
    /**
     * When this is non-null, init selects this interstitial instead of spreadPos.
     */
    public String interstitialAdId = null;
    public int interstitialAdPageNumber = 0;
    private InterstitialAdViewModel interstitialAdViewModel;
    /**
     * Stays -1 until a bundle is read, and init only scrolls when it is 0 or more. setState sets
     * it to 0 when a bundle lacks the key.
     */
    public int spreadPos = -1;
    private ActivityReplicaOverviewBinding viewBinding;
    private ReplicaOverviewViewModel viewModel;

    public static class Part {
        final String name;
        final int startPos;

        public Part(String str, int i) {
            this.name = str;
            this.startPos = i;
        }
    }

    public ReplicaOverviewActivity() {
        super(R.layout.activity_replica_overview);
    }

    private RecyclerView.OnScrollListener createScrollListener(final GridLayoutManager gridLayoutManager) {
        return new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE: once any scroll settles, user
                // scrolling drives the hovered bookmark again.
                if (i == 0) {
                    ReplicaOverviewActivity.this.automaticScroll = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                if (!ReplicaOverviewActivity.this.automaticScroll.booleanValue()) {
                    int findFirstCompletelyVisibleItemPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int findLastCompletelyVisibleItemPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                    int findFirstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                    int findLastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                    // If several items are fully visible, the code picks one. It keeps position 0
                    // at the top and the final item at the bottom; otherwise it takes the middle
                    // of the partly visible range. For example, with visible items 4–11 and fully
                    // visible items 5–10, it picks (4+11)/2 = 7.
                    if (findFirstCompletelyVisibleItemPosition != findLastCompletelyVisibleItemPosition) {
                        if (findFirstCompletelyVisibleItemPosition == 0) {
                            findLastCompletelyVisibleItemPosition = findFirstCompletelyVisibleItemPosition;
                        } else if (findLastCompletelyVisibleItemPosition != ReplicaOverviewActivity.this.adapter.getItemCount() - 1) {
                            findLastCompletelyVisibleItemPosition = (findFirstVisibleItemPosition + findLastVisibleItemPosition) / 2;
                        }
                    }
                    // A position of -1 means no item is fully visible, so no bookmark is reported.
                    if (findLastCompletelyVisibleItemPosition >= 0) {
                        OverviewItem itemAt = ReplicaOverviewActivity.this.adapter.getItemAt(findLastCompletelyVisibleItemPosition);
                        if (itemAt != null && itemAt.getBookmark() != null) {
                            ReplicaOverviewActivity.this.viewModel.updateBookmarkHovered(itemAt.getBookmark());
                        }
                    }
                }
            }
        };
    }

    private int getColumnCount(int i) {
        // Allows one column per 360 dp of width, rounding down but never below one. For example,
        // 1000 dp gives 2 columns and 300 dp gives 1.
        int pxToDp = (int) (((double) ViewUtils.pxToDp(i)) / 360.0d);
        return pxToDp <= 0 ? 1 : pxToDp;
    }

    /**
     * Called from onCreate after setState and again from onNewIntent; an interstitial id takes
     * priority over spreadPos when the selection is built.
     */
    private void init() {
        String str = this.interstitialAdId;
        ReplicaOverviewViewModel.SelectedPage selectedPage = str != null
                ? new ReplicaOverviewViewModel.SelectedPage.Interstitial(str, this.interstitialAdPageNumber)
                : new ReplicaOverviewViewModel.SelectedPage.Spread(this.spreadPos);
        this.viewModel.setPrimaryIssue(this.issueContainer, selectedPage);
        this.viewBinding.backButton.setOnClickListener(view -> onBackPressed());
        // This may run before any items are loaded; scrollToSelectedItem scrolls again each time
        // the items stream emits.
        if (this.spreadPos >= 0) {
            this.viewBinding.replicaOverviewRecyclerview.smoothScrollToPosition(this.spreadPos);
        }
    }

    /**
     * Scrolls to the first selected item. The bound check skips an index the adapter does not hold
     * yet, because this subscriber is not delayed while updateItems is, so it can run before the
     * adapter gets the same list.
     */
    private void scrollToSelectedItem(List<OverviewItem> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected() && i < this.adapter.getItemCount()) {
                this.viewBinding.replicaOverviewRecyclerview.smoothScrollToPosition(i);
                return;
            }
        }
    }

    /**
     * A null bundle leaves every field as it was. A bundle without the spread key resets spreadPos
     * to 0, not -1. The interstitial fields change only when their key is present, so an earlier
     * interstitialAdId survives a bundle that lacks it.
     */
    private void setState(Bundle bundle) {
        if (bundle != null) {
            this.issueContainer.setState(bundle);
            if (bundle.containsKey(STATE_SPREAD_POS)) {
                this.spreadPos = bundle.getInt(STATE_SPREAD_POS);
            } else {
                this.spreadPos = 0;
            }
            if (bundle.containsKey(STATE_INTERSTITIAL_AD_ID)) {
                this.interstitialAdId = bundle.getString(STATE_INTERSTITIAL_AD_ID);
                this.interstitialAdPageNumber = bundle.getInt(STATE_INTERSTITIAL_AD_PAGE_NUMBER);
            }
        }
    }

    private void setupOverviewList() {
        this.viewBinding.replicaOverviewRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State listState) {
                super.getItemOffsets(rect, view, recyclerView, listState);
                // These are raw pixels on every side, so neighbouring thumbnails end up 20 px
                // apart.
                rect.left = 10;
                rect.top = 10;
                rect.right = 10;
                rect.bottom = 10;
            }
        });
        this.viewBinding.replicaOverviewRecyclerview.setFocusable(false);
        // The first span count comes from the full screen width; onOverviewLayoutChange replaces
        // it with the layout's actual width.
        GridLayoutManager layoutManager = new GridLayoutManager(this, getColumnCount(getResources().getDisplayMetrics().widthPixels)) {

            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State listState, int i) {
                RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
                smoothScroller.setTargetPosition(i);
                // Ignore scroll callbacks until this scroll settles
                ReplicaOverviewActivity.this.automaticScroll = true;
                // This reads the adapter, which is created further down in this method before any
                // scroll can be requested.
                OverviewItem itemAt = ReplicaOverviewActivity.this.adapter.getItemAt(i);
                if (itemAt != null && itemAt.getBookmark() != null) {
                    ReplicaOverviewActivity.this.viewModel.updateBookmarkHovered(itemAt.getBookmark());
                }
                startSmoothScroll(smoothScroller);
            }
        };
        this.viewBinding.replicaOverviewRecyclerview.setLayoutManager(layoutManager);
        this.viewBinding.replicaOverviewRecyclerview.addOnScrollListener(createScrollListener(layoutManager));
        DefaultItemAnimator item = new DefaultItemAnimator();
        // Changed items are rebound in place without the default cross-fade.
        item.setSupportsChangeAnimations(false);
        this.viewBinding.replicaOverviewRecyclerview.setItemAnimator(item);
        // Needs interstitialAdViewModel, which onCreate obtains before calling this method.
        this.adapter = new ReplicaOverviewAdapter(this.interstitialAdViewModel);
        this.adapter.setIssueHandlerListener(new ReplicaOverviewAdapter.IssueHandlerListener() {

            @Override // se.synenia.media.reader.screens.replicaoverview.adapter.ReplicaOverviewAdapter.IssueHandlerListener
            public void hideIssues(IssueIdentifier issueIdentifier) {
                ReplicaOverviewActivity.this.viewModel.collapseIssue(issueIdentifier);
            }

            @Override // se.synenia.media.reader.screens.replicaoverview.adapter.ReplicaOverviewAdapter.IssueHandlerListener
            public void showIssues(IssueIdentifier issueIdentifier) {
                ReplicaOverviewActivity.this.viewModel.expandIssueAndFetchIfNeeded(issueIdentifier);
            }
        });
        // Clicks only notify the view model. The activity finishes only when openReplicaPageStream
        // or openInterstitialAdStream emits.
        this.adapter.setPageClickListener((issueIdentifier, i, i2) -> this.viewModel.pageClicked(issueIdentifier, i, i2));
        this.adapter.setInterstitialAdClickListener(obj -> {
            this.viewModel.interstitialAdClicked((InterstitialAdItem) obj);
            // The listener has the shape of a Kotlin one-argument function, so it has to return
            // Unit.
            return Unit.INSTANCE;
        });
        this.viewBinding.replicaOverviewRecyclerview.setAdapter(this.adapter);
    }

    private void showErrorMessage(String str) {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this, str, 1).show();
    }

    public static Intent startActivityIntent(Context context, IssueIdentifier issueIdentifier, IssueIdentifier issueIdentifier2, int i) {
        Bundle bundle = new Bundle();
        ReadingModeActivity.IssueContainer.putExtras(bundle, issueIdentifier, issueIdentifier2);
        bundle.putInt(STATE_SPREAD_POS, i);
        // replaceExtras means the intent carries only these keys, which are the ones setState
        // reads.
        return new Intent(context, ReplicaOverviewActivity.class).replaceExtras(bundle);
    }

    /**
     * No spread key is written, so setState sets spreadPos to 0 and init scrolls to the top while
     * it selects the interstitial.
     */
    public static Intent startActivityWithInterstitialAd(Context context, IssueIdentifier issueIdentifier, IssueIdentifier issueIdentifier2, String str, int i) {
        Bundle bundle = new Bundle();
        ReadingModeActivity.IssueContainer.putExtras(bundle, issueIdentifier, issueIdentifier2);
        bundle.putString(STATE_INTERSTITIAL_AD_ID, str);
        bundle.putInt(STATE_INTERSTITIAL_AD_PAGE_NUMBER, i);
        return new Intent(context, ReplicaOverviewActivity.class).replaceExtras(bundle);
    }

    private void updateItems(List<OverviewItem> list) {
        this.adapter.setItems(list);
    }

    private void updateNextButton(BookmarkNavigatorState bookmarkNavigatorState) {
        // Alpha and enabled state both follow hasNext.
        if (bookmarkNavigatorState.hasNext) {
            this.viewBinding.icSpreadNext.setAlpha(ENABLED_ALPHA_BUTTON);
            this.viewBinding.icSpreadNext.setEnabled(true);
            return;
        }
        this.viewBinding.icSpreadNext.setAlpha(DISABLED_ALPHA_BUTTON);
        this.viewBinding.icSpreadNext.setEnabled(false);
    }

    private void updatePreviousButton(BookmarkNavigatorState bookmarkNavigatorState) {
        if (bookmarkNavigatorState.hasPrevious) {
            this.viewBinding.icSpreadPrev.setAlpha(ENABLED_ALPHA_BUTTON);
            this.viewBinding.prevSpreadView.setEnabled(true);
            return;
        }
        this.viewBinding.icSpreadPrev.setAlpha(DISABLED_ALPHA_BUTTON);
        this.viewBinding.prevSpreadView.setEnabled(false);
    }

    /**
     * Returns null while issueContainer holds no issue.
     */
    public IssueIdentifier getIssueIdentifier() {
        Issue issue = this.issueContainer.getIssue();
        if (issue != null) {
            return issue.getIdentifier();
        }
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ViewGroup rootViewContent = (ViewGroup) findViewById(android.R.id.content);
        // Binds to the first child of the content frame, which is expected to be the layout passed
        // to the superclass constructor.
        this.viewBinding = ActivityReplicaOverviewBinding.bind(rootViewContent.getChildAt(0));
        this.viewModel = ViewModelCompat.getViewModel(this, ReplicaOverviewViewModel.class);
        this.interstitialAdViewModel = ViewModelCompat.getViewModel(this, InterstitialAdViewModel.class);
        // A saved bundle wins over the launch extras, which still hold the first selection after
        // the activity is recreated.
        if (bundle != null) {
            setState(bundle);
        } else {
            setState(getIntent().getExtras());
        }
        // Must come before init, because init can call smoothScrollToPosition, which needs the
        // layout manager and the adapter.
        setupOverviewList();
        this.viewBinding.prevSpreadView.setOnClickListener(view -> this.viewModel.previousBookmarkClicked());
        this.viewBinding.nextSpreadView.setOnClickListener(view -> this.viewModel.nextBookmarkClicked());
        // Keeps the column count in step with the overview's width whenever its layout changes.
        this.viewBinding.replicaOverviewLayout.addOnLayoutChangeListener(
                (view, i, i2, i3, i4, i5, i6, i7, i8) -> onOverviewLayoutChange(view, i, i2, i3, i4, i5, i6, i7, i8));
        // This bus registration lasts the whole lifetime and is undone in onDestroy. The default
        // bus is handled separately in onResume and onPause.
        EventBus.get("replica").register(this);
        init();
    }

    private void onOverviewLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // i3 - i is the new right edge minus the new left edge, which is the layout's width in
        // pixels.
        int columnCount = getColumnCount(i3 - i);
        GridLayoutManager gridLayoutManager = (GridLayoutManager) this.viewBinding.replicaOverviewRecyclerview.getLayoutManager();
        if (gridLayoutManager != null) {
            gridLayoutManager.setSpanCount(columnCount);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.get("replica").unregister(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Fields missing from the new extras keep their old values, except spreadPos, which resets
        // to 0. A null extras bundle changes nothing, but init still runs again.
        Bundle extras = intent.getExtras();
        setState(extras);
        init();
    }

    /** Writes the keys that setState reads, so a recreated activity keeps its issue and selection. */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.issueContainer.onSaveInstanceState(outState);
        outState.putInt(STATE_SPREAD_POS, this.spreadPos);
        if (this.interstitialAdId != null) {
            outState.putString(STATE_INTERSTITIAL_AD_ID, this.interstitialAdId);
            outState.putInt(STATE_INTERSTITIAL_AD_PAGE_NUMBER, this.interstitialAdPageNumber);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Together with the check in onResume, this keeps registration balanced even if one of the
        // two callbacks runs without the other.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces the list to redraw when the activity comes back.
        this.viewBinding.replicaOverviewRecyclerview.invalidate();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Observable<List<OverviewItem>> itemsStream = this.viewModel.itemsStream;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = AndroidSchedulers.mainThread();
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // A zero delay on the main-thread scheduler still hands each list to a later main-thread
        // task. The adapter is therefore updated after the undelayed subscribers below have
        // handled the same emission.
        Observable<List<OverviewItem>> timedStream = itemsStream.delay(0, unit, scheduler);
        Observable<List<OverviewItem>> timedItems = timedStream.observeOn(AndroidSchedulers.mainThread());
        AutoDisposeConverter<List<OverviewItem>> itemsScope = AutoDispose.autoDisposable(getLifecycleScopeProvider());
        // Errors are only logged, and an error ends the subscription that received it.
        Consumer<Throwable> errorHandler = SupportLogger::logError;
        // Every subscription is made again on each resume and tied through AutoDispose to the
        // activity's lifecycle scope.
        timedItems.to(itemsScope)
                .subscribe(obj -> updateItems((List<OverviewItem>) obj), errorHandler);
        this.viewModel.itemsStream.to(AutoDispose.autoDisposable(getLifecycleScopeProvider()))
                .subscribe(obj -> scrollToSelectedItem((List<OverviewItem>) obj), errorHandler);
        this.viewModel.bookmarkStream.to(AutoDispose.autoDisposable(getLifecycleScopeProvider()))
                .subscribe(obj -> updatePartLabel((BookmarkNavigatorState) obj), errorHandler);
        this.viewModel.goToBookmarkEventStream.to(AutoDispose.autoDisposable(getLifecycleScopeProvider()))
                .subscribe(obj -> this.viewBinding.replicaOverviewRecyclerview.smoothScrollToPosition((Integer) obj), errorHandler);
        this.viewModel.openReplicaPageStream.to(AutoDispose.autoDisposable(getLifecycleScopeProvider()))
                .subscribe(obj -> {
                    OpenPageEffect effect = (OpenPageEffect) obj;
                    openReplicaPage(effect.issueIdentifier, effect.spreadId, effect.pageId);
                }, errorHandler);
        this.viewModel.openInterstitialAdStream.to(AutoDispose.autoDisposable(getLifecycleScopeProvider()))
                .subscribe(obj -> openReplicaInterstitialAd(((OpenInterstitialAdEffect) obj).component1()), errorHandler);
        this.viewModel.errorMessageStream.to(AutoDispose.autoDisposable(getLifecycleScopeProvider()))
                .subscribe(obj -> showErrorMessage(((ErrorMessageEffect) obj).message), errorHandler);
    }

    private void openReplicaInterstitialAd(InterstitialAdItem interstitialAdItem) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_PAGE_NUMBER, interstitialAdItem.getPageNumber());
        intent.putExtra(RESULT_INTERSTITIAL_AD, interstitialAdItem.getAd().getId());
        intent.putExtra(RESULT_ISSUE_IDENTIFIER, interstitialAdItem.getIssueIdentifier());
        // -1 is Activity.RESULT_OK. finish then returns the page number, the ad id and the issue
        // identifier to the caller.
        setResult(-1, intent);
        finish();
    }

    private void openReplicaPage(IssueIdentifier issueIdentifier, int i, int i2) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_SPREAD_ID, i);
        intent.putExtra(RESULT_PAGE_NUMBER, i2);
        intent.putExtra(RESULT_ISSUE_IDENTIFIER, issueIdentifier);
        // Returns the spread id, the page number and the issue identifier with RESULT_OK, then
        // closes the overview.
        setResult(-1, intent);
        finish();
    }

    public void updatePartLabel(BookmarkNavigatorState bookmarkNavigatorState) {
        // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the browse controls hide whenever
        // the navigator state is empty.
        if (bookmarkNavigatorState.isEmpty()) {
            this.viewBinding.replicaOverviewBrowseHolder.setVisibility(8);
        } else {
            this.viewBinding.replicaOverviewBrowseHolder.setVisibility(0);
        }
        if (!this.viewBinding.partNameLabel.getText().equals(bookmarkNavigatorState.label)) {
            this.viewBinding.partNameLabel.setText(bookmarkNavigatorState.label);
        }
        // Each arrow is refreshed on every state emission, even when the label text did not
        // change.
        updatePreviousButton(bookmarkNavigatorState);
        updateNextButton(bookmarkNavigatorState);
    }
}
