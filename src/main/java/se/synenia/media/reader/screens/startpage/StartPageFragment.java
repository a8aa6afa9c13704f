/*
 * Hosts the start page. It inflates a StartPageView inside a scroll view and renders each
 * HomePageModel from an activity-scoped HomePageViewModel. A model either initializes the view
 * with start page data and checksums, or clears it and shows a connection error panel. The
 * activity reference lives only from onAttach to onDetach, and all view model wiring is skipped
 * when the host is not a StartPageActivity. A Koin-shared StartPageViewModel controls the title
 * picker button's visibility and thumbnail reloads. Scroll offsets reach a listener only while the
 * fragment is resumed, and error panel changes are posted to the main thread.
 */
package se.synenia.media.reader.screens.startpage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import autodispose2.AutoDispose;

import com.jakewharton.rxbinding4.view.RxView;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.Unit;

import org.koin.android.compat.SharedViewModelCompat;

import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.databinding.DialogConnectionErrorBinding;
import se.synenia.media.reader.databinding.FragmentStartPageBinding;
import se.synenia.media.reader.event.StartPageAskRemoveIssueEvent;
import se.synenia.media.reader.event.net.NoInternetCause;
import se.synenia.media.reader.event.net.NoInternetConnectionEvent;
import se.synenia.media.reader.fragment.BaseFragment;
import se.synenia.media.reader.issuemanager.IssueManager;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.job.DeleteOldStartPagesJob;
import se.synenia.media.reader.screens.ConnectionErrorViewUtil;
import se.synenia.media.reader.screens.startpage.adapter.StartPageAdapter;
import se.synenia.media.reader.screens.startpage.model.HomePageModel;
import se.synenia.media.reader.screens.usertitlepicker.UserTitlePickerDialog;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.EventObserver;
import se.synenia.media.reader.utils.PrenlyDialogBuilder;
import se.synenia.media.reader.utils.SnackBarHelper;
import se.synenia.media.reader.widget.startpage.StartPageView;
import se.synenia.prenly.domain.model.HttpError;
import se.synenia.prenly.domain.model.IssueInfo;
import se.synenia.prenly.domain.model.StartPageData;

import timber.log.Timber;

public class StartPageFragment extends BaseFragment {

    private static final String TAG = "StartPageFragment";

    /**
     * Assigned in onCreateView and used by the scroll listener and the error panel.
     */
    FragmentStartPageBinding binding;

    /**
     * Root view of the binding. It is null until onCreateView, and most update paths return early
     * while it is null.
     */
    private StartPageView startPageView = null;
    /**
     * The state bundle from onCreate, handed to startPageView.init on every update.
     */
    private Bundle savedInstanceState = null;

    private final IssueManager issueManager = PrenlyIssueManager.getInstance();

    /**
     * Non-null only between onAttach with a StartPageActivity host and onDetach. call and the
     * click handlers check it before use.
     */
    private StartPageActivity activity;
    private StartPageAdapter.OnStarPageFragmentContentScrolled onStarPageFragmentContentScrolled;

    private HomePageViewModel homePageViewModel;
    /**
     * Resolved on the first getValue call and shared with the host activity through Koin.
     */
    private final Lazy startPageViewModel = SharedViewModelCompat.sharedViewModel(this, StartPageViewModel.class);
    private View userTitlePickerButton;
    private View buttonStartMargin;

    /**
     * Kept as a field because each method reference creates a new object. onDestroyView must
     * remove the same instance that was added.
     */
    private ViewTreeObserver.OnScrollChangedListener onScrollChangedListener;

    /**
     * An action that needs the host activity. call drops it silently while detached.
     */
    public interface ActivityVoidCallback {
        void run(StartPageActivity activity);
    }

    private void call(ActivityVoidCallback callback) {
        if (this.activity != null) {
            callback.run(this.activity);
        }
    }

    /**
     * ServerUnreachableError maps to UNREACHABLE_SERVER. Any other throwable, including null, maps
     * to NO_INTERNET.
     */
    private NoInternetCause errorCause(Throwable error) {
        if (error instanceof HttpError.ServerUnreachableError) {
            return NoInternetCause.UNREACHABLE_SERVER;
        }
        return NoInternetCause.NO_INTERNET;
    }

    private void displayConnectionErrorDetails(NoInternetCause cause, DialogConnectionErrorBinding binding) {
        // Falls back to tint 0 when the fragment is detached.
        int tabBarTintColor = activity != null ? activity.getTabBarTintColor() : 0;
        ConnectionErrorViewUtil.INSTANCE.displayConnectionErrorView(
                cause,
                binding,
                this::onOpenMyContentClicked,
                this::onRetryClicked,
                tabBarTintColor
        );
    }

    private UserTitlePickerDialog.OnTitleSelectedListener getOnTitleSelectedListener() {
        return this::onTitleSelected;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // For any other host, activity stays null, and onCreate then skips all view model setup.
        if (context instanceof StartPageActivity) {
            this.activity = (StartPageActivity) context;
        } else {
            Timber.e("onAttach, not startpage");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;

        // Without an activity, homePageViewModel also stays null. onViewCreated then never
        // observes uiData, so the page never renders.
        if (activity == null) return;

        FragmentManager fragmentManager = getChildFragmentManager();
        // Every UserTitlePickerDialog attached as a child fragment gets the selection listener,
        // whichever code path shows it.
        fragmentManager.addFragmentOnAttachListener(this::onFragmentAttached);

        // Scoped to the activity, so every fragment of that activity gets the same instance.
        homePageViewModel = new ViewModelProvider(activity).get(HomePageViewModel.class);
        homePageViewModel.subscribeForHomePageUiState();
        // The events observer is bound to the fragment's lifecycle, not the view's, so updates can
        // arrive before the view exists; refreshStartPageView checks for that.
        homePageViewModel.uiEvents().observe(this, new EventObserver<>(this::refreshStartPageView));
    }

    private void onFragmentAttached(FragmentManager fm, Fragment fragment) {
        if (fragment instanceof UserTitlePickerDialog) {
            ((UserTitlePickerDialog) fragment).setOnTitleSelectedListener(getOnTitleSelectedListener());
        }
    }

    private void onTitleSelected(int titleCode, String title) {
        // A null or empty title shows no snackbar.
        if (!TextUtils.isEmpty(title)) {
            SnackBarHelper.showSnackBar(getString(R.string.snackbar_title_selected, title));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here, because the fragment manager adds the returned view
        // itself.
        binding = FragmentStartPageBinding.inflate(inflater, container, false);
        startPageView = binding.getRoot();

        onScrollChangedListener = this::notifyContentScrolled;
        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);

        return startPageView;
    }

    public void setOnContentScrolledListener(StartPageAdapter.OnStarPageFragmentContentScrolled onContentScrolledListener) {
        this.onStarPageFragmentContentScrolled = onContentScrolledListener;
    }

    private void notifyContentScrolled() {
        int contentPosition = binding.scrollView.getScrollY();
        // Scrolls are dropped when no listener is set or the fragment is not resumed, for example
        // during transitions.
        if (onStarPageFragmentContentScrolled != null && isResumed()) {
            onStarPageFragmentContentScrolled.onScrolled(contentPosition);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // startPageView is not cleared in onDestroyView, so here it still refers to the last
        // inflated view.
        startPageView.destroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is null if onCreateView never ran.
        if (onScrollChangedListener != null) {
            binding.scrollView.getViewTreeObserver().removeOnScrollChangedListener(onScrollChangedListener);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        startPageView.onDetach();
        // Clearing activity makes call, onOpenMyContentClicked and the tint lookup fall back to
        // their detached behavior.
        activity = null;
    }

    public void reloadThumbnailsIfNeeded() {
        startPageView.reloadThumbnailsIfNeeded();
    }

    public static StartPageFragment newInstance() {
        return new StartPageFragment();
    }

    /**
     * An Error model clears the entries and shows the panel. For example, a ServerUnreachableError
     * shows the UNREACHABLE_SERVER variant. For other content, a missing data object or checksum
     * returns after viewRefreshed and leaves the current entries and panel as they were. Otherwise
     * the view is initialized, the panel is hidden and DeleteOldStartPagesJob runs with the
     * current checksum.
     */
    public void updateStartPage(HomePageModel homePageModel) {
        if (startPageView == null) return;

        startPageView.viewRefreshed();
        if (homePageModel.getStartPageContent() instanceof HomePageModel.StartPageContent.Error) {
            NoInternetCause errorCause = errorCause(((HomePageModel.StartPageContent.Error) homePageModel.getStartPageContent()).getThrowable());
            if (startPageView != null) startPageView.clearEntries();

            showConnectionErrorView(errorCause, this.binding.noInternetHolder);
        } else {
            // Any content that is not Error must be Content, or the cast in getStartPageData
            // throws ClassCastException.
            StartPageData startPageData = getStartPageData(homePageModel);
            String checkSum = homePageModel.getStartPageChecksum();
            String titlesChecksum = homePageModel.getStartPageWithTitlesChecksum();
            if (startPageData == null || checkSum == null) {
                return;
            }

            startPageView.init(checkSum,
                    titlesChecksum,
                    startPageData,
                    savedInstanceState,
                    homePageModel.getUserPreferredTitle());

            hideConnectionErrorView();

            /* Delete old start pages. */
            new DeleteOldStartPagesJob(checkSum).execute();
        }
    }

    private static StartPageData getStartPageData(HomePageModel homePageModel) {
        final HomePageModel.StartPageContent.Content content = (HomePageModel.StartPageContent.Content) homePageModel.getStartPageContent();
        return content.getStartPageData();
    }

    private void onRetryClicked(View view) {
        // Asks the activity to fetch the config again and hides the panel at once, before the
        // fetch finishes. A later Error model shows the panel again.
        call(new RefreshAppConfigCallback());
        hideConnectionErrorView();
    }

    private void onOpenMyContentClicked(View view) {
        if (activity != null) activity.openMyContentTab();
    }

    /**
     * Does the same as an Error model, but takes the cause from the event instead of mapping a
     * throwable.
     */
    @Deprecated
    public void onEventMainThread(NoInternetConnectionEvent errorEvent) {
        this.startPageView.viewRefreshed();
        if (startPageView != null) startPageView.clearEntries();

        showConnectionErrorView(errorEvent.cause, this.binding.noInternetHolder);
    }

    public void onEventMainThread(StartPageAskRemoveIssueEvent removeIssueEvent) {
        if (startPageView == null) return;

        openRemoveIssueDialog(removeIssueEvent.issueInfo);
    }

    private void openRemoveIssueDialog(final IssueInfo issueInfo) {
        // Returns when not attached to a context, since getString and the dialog need one.
        if (getContext() == null) {
            return;
        }

        PrenlyDialogBuilder dialogBuilder = new PrenlyDialogBuilder(
                this.activity,
                getString(R.string.archive_delete_issue),
                getString(R.string.archive_delete_issue_sub),
                dialog -> confirmRemoveIssue(issueInfo, dialog),
                dialog -> {
                });
        dialogBuilder.setOkButtonContentDescription(getString(R.string.ok_delete_download));
        dialogBuilder.show();
    }

    private void confirmRemoveIssue(IssueInfo issueInfo, Dialog dialog) {
        // Deletes the download by its identifier, then dismisses the dialog.
        issueManager.deleteDownloadedIssue(issueInfo.getIdentifier());
        dialog.dismiss();
    }

    private void hideConnectionErrorView() {
        if (startPageView == null) {
            return;
        }
        // Posted to the main thread. It is a no-op while no view exists.
        Dispatch.async.main(this::hideNoInternetHolder);
    }

    private void showConnectionErrorView(final NoInternetCause cause, final DialogConnectionErrorBinding binding) {
        // Skipped while the panel is already visible, so repeated errors do not rebind it.
        if (startPageView == null || binding.getRoot().getVisibility() == View.VISIBLE) {
            return;
        }
        Dispatch.async.main(() -> displayConnectionErrorDetails(cause, binding));
    }

    private void hideNoInternetHolder() {
        startPageView.findViewById(se.synenia.media.reader.R.id.no_internet_holder).setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // Open the title picker on button clicks, at most once per second.
        RxView.clicks(userTitlePickerButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .to(AutoDispose.autoDisposable(lifecycleScopeProvider))
                .subscribe(this::showTitlePickerAfterClick);

        super.onResume();
    }

    private void showTitlePickerAfterClick(Unit click) {
        showTitlePickerDialog();
    }

    private void showTitlePickerDialog() {
        UserTitlePickerDialog dialog = new UserTitlePickerDialog();
        // Shown in the child fragment manager, which is what triggers onFragmentAttached to set
        // the listener.
        dialog.show(getChildFragmentManager(), "user_title");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Passes the view's own state into the same bundle the fragment saves.
        startPageView.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        ((StartPageViewModel) startPageViewModel.getValue()).showTitlePicker()
                .to(AutoDispose.autoDisposable(lifecycleScopeProvider))
                .subscribe(this::updateTitlePickerVisibility);

        ((StartPageViewModel) startPageViewModel.getValue()).getReloadThumbnailsIfNeededFlow()
                .to(AutoDispose.autoDisposable(lifecycleScopeProvider))
                .subscribe(this::onThumbnailReloadSignal);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupConnectionErrorView();

        // Looked up here so onResume and updateTitlePickerVisibility can use them later.
        userTitlePickerButton = view.findViewById(se.synenia.media.reader.R.id.user_title_picker_button);
        buttonStartMargin = view.findViewById(se.synenia.media.reader.R.id.button_start_margin);

        if (homePageViewModel != null) {
            // Tied to the view lifecycle, so updates stop when the view is destroyed and resume
            // with the next view. This differs from uiEvents, which is tied to the fragment
            // lifecycle.
            homePageViewModel.uiData().observe(getViewLifecycleOwner(), this::updateStartPage);
        }
    }

    private void updateTitlePickerVisibility(Boolean showTitlePicker) {
        // When shown, the margin is INVISIBLE and still takes space beside the button. When
        // hidden, both are GONE and take no space.
        if (showTitlePicker) {
            userTitlePickerButton.setVisibility(View.VISIBLE);
            buttonStartMargin.setVisibility(View.INVISIBLE);
        } else {
            userTitlePickerButton.setVisibility(View.GONE);
            buttonStartMargin.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is ignored. Unit is returned because EventObserver takes a Kotlin function.
     */
    private Unit refreshStartPageView(Boolean show) {
        if (startPageView != null) {
            startPageView.viewRefreshed();
        }

        return Unit.INSTANCE;
    }

    private void onThumbnailReloadSignal(Object any) {
        reloadThumbnailsIfNeeded();
    }

    private void setupConnectionErrorView() {
    }
}
