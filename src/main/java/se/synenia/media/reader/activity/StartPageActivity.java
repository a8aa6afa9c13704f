/*
 * Runs the app's start screen: a tab bar over a ViewPager2 of tab fragments, an audio player bar,
 * a splash overlay and a shared container for the instructions and title-picker overlays. onCreate
 * inflates the layout, resolves the Koin-provided StartPageViewModel and the AudioPlayerViewModel,
 * and builds the pager adapter. Each onResume then subscribes to the view model's Rx streams, and
 * those streams drive setupStartPage, tab navigation, dialogs and overlays. Handlers named
 * onEventMainThread receive EventBus events only between onResume, which registers them, and
 * onPause, which unregisters them. Tab requests that arrive before the first successful start page
 * model are parked in pendingOpenTabType until setupStartPage builds the pager and sets
 * viewPagerIsSet.
 */
package se.synenia.media.reader.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.koin.android.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

import se.synenia.media.reader.R;
import se.synenia.media.reader.apprating.AppRatingActivity;
import se.synenia.media.reader.appupdatemanager.AppUpgradeManager;
import se.synenia.media.reader.appupdatemanager.SyneniaUpgradeManager;
import se.synenia.media.reader.audio.AudioPlayerHost;
import se.synenia.media.reader.audio.AudioPlayerHostScrollListener;
import se.synenia.media.reader.audio.AudioPlayerVIewExtKt;
import se.synenia.media.reader.audio.AudioPlayerViewModel;
import se.synenia.media.reader.base.generic.extension.TimeExtKt;
import se.synenia.media.reader.base.ui.font.PrenlyFont;
import se.synenia.media.reader.base.ui.font.PrenlyFontStyle;
import se.synenia.media.reader.billing.BillingManager;
import se.synenia.media.reader.billing.exception.PurchaseValidationException;
import se.synenia.media.reader.billing.model.PurchaseResult;
import se.synenia.media.reader.consentmanagement.CmpActivity;
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.databinding.ActivityStartPageBinding;
import se.synenia.media.reader.dialog.AuthorizationHostActivity;
import se.synenia.media.reader.dialog.PurchaseModalDialog;
import se.synenia.media.reader.dialog.SubscriptionModalDialog;
import se.synenia.media.reader.event.AccessDeniedEvent;
import se.synenia.media.reader.event.IssueBundleDownloadFailedEvent;
import se.synenia.media.reader.event.IssueFetchFailedEvent;
import se.synenia.media.reader.event.NotificationStatusChangedEvent;
import se.synenia.media.reader.event.OpenIssueEvent;
import se.synenia.media.reader.event.SubscriptionRequiredEvent;
import se.synenia.media.reader.event.TrialPeriodExpiredEvent;
import se.synenia.media.reader.event.UpdateComponentsEvent;
import se.synenia.media.reader.event.UserTokenUpdatedEvent;
import se.synenia.media.reader.event.net.InternetRestoredEvent;
import se.synenia.media.reader.event.net.NoInternetConnectionEvent;
import se.synenia.media.reader.fragment.WebFragment;
import se.synenia.media.reader.instructions.CustomInstructionFragment;
import se.synenia.media.reader.instructions.InstructionsFragment;
import se.synenia.media.reader.job.DeleteOldIssuesJob;
import se.synenia.media.reader.job.FetchCustomContentJob;
import se.synenia.media.reader.job.FetchIssueListsJob;
import se.synenia.media.reader.job.UserTokenValidJob;
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler;
import se.synenia.media.reader.net.authorization.AuthorityFactory;
import se.synenia.media.reader.net.authorization.BaseAuthority;
import se.synenia.media.reader.net.authorization.OAuthAuthority;
import se.synenia.media.reader.pushmessages.PushDispatcherInstanceHolder;
import se.synenia.media.reader.replica.ReplicaNavigationHelper;
import se.synenia.media.reader.replica.ReplicaSearchBoxes;
import se.synenia.media.reader.replica.screens.ReplicaActivity;
import se.synenia.media.reader.replica.screens.state.ReplicaSubDestination;
import se.synenia.media.reader.reporting.Analytics;
import se.synenia.media.reader.screens.archive.ArchiveFragment;
import se.synenia.media.reader.screens.login.OAuthActivity;
import se.synenia.media.reader.screens.podcastbrowserpage.PodcastBrowserActivity;
import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsActivity;
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeActivity;
import se.synenia.media.reader.screens.startpage.ReselectableTab;
import se.synenia.media.reader.screens.startpage.StartPageDestination;
import se.synenia.media.reader.screens.startpage.StartPageModel;
import se.synenia.media.reader.screens.startpage.StartPageTabsController;
import se.synenia.media.reader.screens.startpage.StartPageViewModel;
import se.synenia.media.reader.screens.startpage.adapter.StartPageAdapter;
import se.synenia.media.reader.screens.startpage.effects.ShowFavoritesEffect;
import se.synenia.media.reader.screens.startpage.model.TabPage;
import se.synenia.media.reader.screens.titlesoverview.TitlesOverviewFragment;
import se.synenia.media.reader.screens.usertitlepicker.UserTitlePickerDialog;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.ColorUtils;
import se.synenia.media.reader.utils.ConnectivityUtils;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.media.reader.utils.SnackBarHelper;
import se.synenia.media.reader.utils.StartPageLayoutUtil;
import se.synenia.media.reader.utils.ViewUtils;
import se.synenia.prenly.domain.model.Destination;
import se.synenia.prenly.domain.model.Issue;
import se.synenia.prenly.domain.model.IssueIdentifier;
import se.synenia.prenly.domain.model.IssueInfo;
import se.synenia.prenly.domain.model.IssuePart;
import se.synenia.prenly.domain.model.Repository;
import se.synenia.prenly.domain.model.ScreenDestination;
import se.synenia.prenly.domain.model.StartPageData;
import se.synenia.prenly.domain.model.startpage.StartPageComponentData;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import se.synenia.media.reader.billing.model.ProductInfo;

import unnamed.ContextColors;
import unnamed.NotificationsPermissionProvider;
import unnamed.PermissionUtils;
import unnamed.StorageUtilsProvider;
import unnamed.SupportLogger;

/**
 * Besides being the start screen, the activity serves as the callback target for several
 * collaborators: the Play services provider installer, the archive fragment, authorization flows
 * that launch login activities, app rating, the audio player bar and consent management.
 */
public class StartPageActivity extends BaseFragmentActivity
    implements
        ProviderInstaller.ProviderInstallListener,
        ArchiveFragment.ArchiveFragmentListener,
        AuthorizationHostActivity,
        AppRatingActivity,
        AudioPlayerHost,
        CmpActivity {
  public static final String ARG_OPEN_TAB = "se.synenia.media.reader.activity.extra.ARG_OPEN_TAB";
  private static final String INSTRUCTIONS_FRAGMENT_TAG = "instructions";
  private static final String TAG_TITLE_PICKER = "title_picker";
  private static final String TAG = "StartPageActivity";
  /**
   * Request code passed to the Play services error dialog in onProviderInstallFailed.
   * onActivityResult matches this code to schedule a provider install retry in onPostResume.
   */
  private static final int ERROR_DIALOG_REQUEST_CODE = 14141;
  /**
   * A static queue shared by every instance of this activity. runWhenResumed appends to it from
   * any thread, and the next onResume of whichever instance is active drains it in insertion
   * order. All access is synchronized on the list itself.
   */
  private static final List<Runnable> onResumeJobs = new ArrayList<>();
  /**
   * Both providers are fetched from Koin while the instance is being constructed, so Koin must
   * already be started before Android creates this activity.
   */
  private final StorageUtilsProvider storageUtilsProvider =
      KoinJavaComponent.get(StorageUtilsProvider.class);
  private final NotificationsPermissionProvider notificationsPermissionProvider =
      KoinJavaComponent.get(NotificationsPermissionProvider.class);
  /**
   * Its contents are copied into a fresh list and passed to StartPageLayoutUtil in
   * checkTitlesToDownload when the per-component fetch lists are built.
   */
  private final Set<Integer> loadedFavoriteTitles = new HashSet<>();
  /**
   * Maps each request code given to startAuthorityActivity to the authority that asked for the
   * launch.
   */
  private final SparseArray<BaseAuthority> authorityRequests = new SparseArray<>();
  /**
   * Resolved lazily through Koin's ViewModelCompat. The first getValue() happens in onCreate after
   * super.onCreate, once the ViewModelStore is available.
   */
  private final Lazy<StartPageViewModel> viewModel =
      ViewModelCompat.viewModel(this, StartPageViewModel.class);
  /**
   * Read by openPendingIssue on every resume. It is cleared right after the open is started, and
   * also when an OpenIssueEvent arrives.
   */
  private IssueIdentifier issueIdentifierToOpen = null;
  private ActivityStartPageBinding viewBinding;
  private StartPageAdapter startPageFragmentsAdapter;
  /**
   * Holds at most one dialog, because showProgressDialog dismisses any previous one before
   * creating another. The field is null whenever no dialog is showing.
   */
  private ProgressDialog downloadProgressDialog = null;
  /**
   * Set in onActivityResult and consumed, then reset, in onPostResume.
   */
  private boolean retryProviderInstall;
  /**
   * Becomes true once setupStartPage receives a successful model. hideSplashScreen reads it to
   * skip the loading dialog when the config has already arrived.
   */
  private boolean appConfigUpdated = false;
  private boolean viewPagerIsSet = false;
  /**
   * Set when the purchase dialog opens and reset by the dialogs through setDialogIsOpen. While it
   * is true, failure snackbars, the progress dialog and new access or purchase dialogs are
   * suppressed.
   */
  private boolean dialogIsOpen = false;
  /**
   * Stays true until every job of the first fetch batch reports done. After that, each new batch
   * first posts UpdateComponentsEvent.
   */
  private boolean firstDownload = true;
  private AppUpgradeManager upgradeManager;
  /**
   * A tab requested before the pager existed. setupStartPage applies it once the pager is built
   * and then clears it.
   */
  private TabPage.TabPageType pendingOpenTabType = null;
  private AudioPlayerViewModel audioPlayerViewModel;
  /**
   * The most recent successful model. It is null until the first success, and getTabBarTintColor
   * falls back to the primary color while it is null.
   */
  @Deprecated private StartPageModel.Success successStartPageModel;
  /**
   * Created once, inside the one-time pager setup in setupStartPage, and used by the page change
   * callback to keep the tab bar selection in step with the pager.
   */
  private StartPageTabsController startPageTabsController;

  // region lifecycle
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The provider is built explicitly from the activity's store, factory and creation extras so
    // the AudioPlayerViewModel can be fetched under an explicit key.
    ViewModelStore viewModelStore = getViewModelStore();
    ViewModelProvider.Factory defaultViewModelProviderFactory = getDefaultViewModelProviderFactory();
    CreationExtras defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
    ViewModelProvider viewModelProvider = new ViewModelProvider(
        viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
    // Created early but only registered at the end of onCreate, and nulled again in onDestroy.
    upgradeManager = new SyneniaUpgradeManager(this);
    // The key is the ViewModelProvider default-key prefix plus the class's qualified name, the
    // same key ViewModelProvider.get(Class) uses. Code that fetches the model by class from this
    // store therefore gets the same instance. Local and anonymous classes have no qualified name,
    // hence the exception.
    KClass<AudioPlayerViewModel> audioPlayerModelClass = JvmClassMappingKt.getKotlinClass(AudioPlayerViewModel.class);
    String qualifiedName = audioPlayerModelClass.getQualifiedName();
    if (qualifiedName == null) {
      throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }
    audioPlayerViewModel = (AudioPlayerViewModel) viewModelProvider.get(
        "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), audioPlayerModelClass);
    // Only run this one, for new app start (screen rotation is not new app start).
    boolean newAppStart = savedInstanceState == null;

    viewBinding = ActivityStartPageBinding.inflate(getLayoutInflater());
    setContentView(viewBinding.getRoot());
    // Up to 10 pages on each side of the current one stay alive, so tab fragments keep their state
    // while the user switches tabs. Swiping is disabled, so pages change only through the tab bar
    // or through code.
    viewBinding.viewPager.setOffscreenPageLimit(10);
    viewBinding.viewPager.setUserInputEnabled(false);
    // The fade runs only on a fresh start. On recreation the splash is left as the layout defines
    // it.
    if (newAppStart) {
      animateSplashScreen();
    }

    viewModel.getValue().registerDeviceAndPushNotification();

    // Observed with the activity as lifecycle owner. Each wrapper hands out its content once,
    // which handleUiEvent relies on.
    viewModel
        .getValue()
        .uiEvents()
        .observe(this, event -> handleUiEvent((StartPageViewModel.StartPageUiEvent) event));

    // The title cache is initialized before the launch intent is handed to the view model.
    TitleCache.initialize();

    // Only a fresh start hands over the launch intent, so recreation after rotation does not
    // replay it. Later intents arrive through onNewIntent.
    if (newAppStart) {
      viewModel.getValue().handleIntent(getIntent());
    }

    // The audio player view is set up before the adapter, which is given a scroll listener bound
    // to that same view.
    AudioPlayerVIewExtKt.setupAudioPlayer(viewBinding.audioPlayer, this, this, audioPlayerViewModel);

    startPageFragmentsAdapter = new StartPageAdapter(this, new AudioPlayerHostScrollListener(viewBinding.audioPlayer));
    viewBinding.viewPager.setAdapter(startPageFragmentsAdapter);

    // Permission state is synced before the app-open analytics call. The flag sent to analytics is
    // true only when the user turned notifications on in the app and the OS permission is granted.
    syncNotificationPermissionStatus();
    Analytics.sendAppOpen(storageUtilsProvider.getNotificationsActivatedByUser()
        && notificationsPermissionProvider.hasNotificationsPermission());
    upgradeManager.registerAppUpdater();
  }

  /**
   * When the splash is visible, it waits 1500 ms, fades to alpha 0 over 500 ms and then calls
   * hideSplashScreen. A splash that is already GONE is left alone.
   */
  private void animateSplashScreen() {
    if (viewBinding.splashScreen.getVisibility() != View.GONE) {
      viewBinding
          .splashScreen
          .animate()
          .setStartDelay(1500L)
          .setDuration(500L)
          .alpha(0.0f)
          .withEndAction(this::hideSplashScreen);
    }
  }

  @Override
  public void onDestroy() {
    // Billing is released and the bus unregistered before the content view is swapped for an empty
    // View and the upgrade manager dropped, all ahead of super.onDestroy.
    BillingManager.getInstance().release();
    EventBus.getDefault().unregister(this);
    setContentView(new View(this));
    upgradeManager = null;
    super.onDestroy();
  }

  @Override
  public void onStart() {
    super.onStart();
    // The start time in nanoseconds is captured before the billing call, so the logged duration
    // covers the whole processing of outstanding purchases. The subscription is tied to the scope
    // from getLifecycleScopeProvider.
    long start = System.nanoTime();
    Completable outstandingPurchases = BillingManager.getInstance().processOutstandingPurchases();
    outstandingPurchases.to(AutoDispose.autoDisposable(getLifecycleScopeProvider()))
        .subscribe(
            () -> recordOutstandingPurchasesProcessed(start),
            e -> recordOutstandingPurchasesError((Throwable) e)
        );
  }

  @Override
  public void onPause() {
    // The dialog is hidden and the bus unregistered before super.onPause, so events posted while
    // paused are not delivered to this instance.
    hideProgressDialog();
    EventBus.getDefault().unregister(this);
    super.onPause();
  }

  @Override
  public void onResume() {
    // Every view model stream is subscribed again on each resume. AutoDispose with the scope from
    // getLifecycleScopeProvider ends these subscriptions, so each resume creates a fresh set
    // rather than stacking on old ones.
    Observable<Object> openSelectedTitlePickerFlow =
        viewModel.getValue().getOpenSelectedTitlePickerFlow();
    openSelectedTitlePickerFlow.to(AutoDispose.autoDisposable(getLifecycleScopeProvider()))
        .subscribe(v -> showTitlePickerFragment(), e -> { });

    Observable<Boolean> removeInstructionsPageFlow =
        viewModel.getValue().getRemoveInstructionsPageFlow();
    removeInstructionsPageFlow.to(AutoDispose.autoDisposable(getLifecycleScopeProvider()))
        .subscribe(requestTitlePicker -> removeInstructionsFragment((Boolean) requestTitlePicker),
            e -> { });

    Observable<Object> openShowInstructionsFlow =
        viewModel.getValue().getOpenShowInstructionsFlow();
    openShowInstructionsFlow.to(AutoDispose.autoDisposable(getLifecycleScopeProvider()))
        .subscribe(v -> showInstructionsFragment(), e -> { });

    Observable<ShowFavoritesEffect> showTransferFavoritesViewStream =
        viewModel.getValue().getShowTransferFavoritesViewStream();
    showTransferFavoritesViewStream.to(AutoDispose.autoDisposable(getLifecycleScopeProvider()))
        .subscribe(showFavoritesEvent -> showTransferFavoritesEffect((ShowFavoritesEffect) showFavoritesEvent),
            e -> { });

    Observable<Boolean> displayConsentIntroFlow =
        viewModel.getValue().getDisplayConsentIntroFlow();
    displayConsentIntroFlow.to(AutoDispose.autoDisposable(getLifecycleScopeProvider()))
        .subscribe(display -> showConsentIntro((Boolean) display), e -> { });

    Observable<StartPageModel> startPageUiState =
        viewModel.getValue().getStartPageUiState();
    startPageUiState.to(AutoDispose.autoDisposable(getLifecycleScopeProvider()))
        .subscribe(model -> applyStartPageModel((StartPageModel) model), e -> { });

    Observable<StartPageDestination> startPageDestinationFlow =
        viewModel.getValue().consumeStartPageDestination();
    startPageDestinationFlow.to(AutoDispose.autoDisposable(getLifecycleScopeProvider()))
        .subscribe(startPageDestination -> handleStartPageDestination((StartPageDestination) startPageDestination),
            e -> { });

    // The token check is posted first. The isRegistered guard keeps a second register call off the
    // bus when this instance is still registered.
    ApiRequestHandler.postRequest(new UserTokenValidJob());
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    super.onResume();
    // After super.onResume the view model is told the view resumed, custom content is fetched, any
    // pending issue is opened and downloaded titles are reset, in that order.
    viewModel.getValue().onViewResume();
    ApiRequestHandler.postRequest(new FetchCustomContentJob());
    openPendingIssue();
    clearDownloadedTitles();
    // The queue is drained under its lock on the calling thread. Java monitors are reentrant, so a
    // job that calls runWhenResumed from the same thread appends to the list and that new job runs
    // in the same loop. Other threads block until the drain ends.
    synchronized (onResumeJobs) {
      while (!onResumeJobs.isEmpty()) {
        onResumeJobs.remove(0).run();
      }
    }
  }

  /**
   * The runnable waits until the next onResume of a StartPageActivity, even if one is resumed
   * right now.
   */
  public static void runWhenResumed(Runnable runnable) {
    synchronized (onResumeJobs) {
      onResumeJobs.add(runnable);
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    // The intent goes to the view model before super.onNewIntent runs.
    viewModel.getValue().handleIntent(intent);
    super.onNewIntent(intent);
  }

  @Override
  public void onPostResume() {
    super.onPostResume();

    // The flag is consumed once. installIfNeededAsync reports back through onProviderInstalled or
    // onProviderInstallFailed.
    if (retryProviderInstall) {
      ProviderInstaller.installIfNeededAsync(this, this);
    }
    retryProviderInstall = false;
  }

  @Override
  public void onBackPressed() {
    // The first handler that claims the press wins: the instructions overlay, then the title
    // picker, which is only logged and kept open, then the audio player, then the web tab's
    // history, then a jump to the first tab. The exit dialog appears only when none of these
    // applies. The empty branches mean the call in the condition already consumed the press.
    if (shouldRemoveInstructionsFragment()) {
      startRemoveInstructionsFragmentFlow();
    } else if (isTitlePickerShown()) {
      SupportLogger.debug();
    } else if (viewBinding.audioPlayer.onBackPressed()) {
    } else if (isCurrentTabWebAndGoingBack()) {
    } else if (switchToFirstTab()) {
    } else {
      showCloseApplicationDialog();
    }
  }

  private boolean shouldRemoveInstructionsFragment() {
    return getSupportFragmentManager().findFragmentByTag(INSTRUCTIONS_FRAGMENT_TAG) != null;
  }

  private boolean isTitlePickerShown() {
    return getSupportFragmentManager().findFragmentByTag(TAG_TITLE_PICKER) != null;
  }

  /**
   * Returns true only when the current page is a custom tab, its fragment exists and is a
   * WebFragment, and goBack reports that it navigated.
   */
  private boolean isCurrentTabWebAndGoingBack() {
    int currentTab = viewBinding.viewPager.getCurrentItem();
    if (startPageFragmentsAdapter.isPositionACustomTab(currentTab)) {
      WebFragment customTabFragment = getCustomTabFragment(currentTab);
      return customTabFragment != null && customTabFragment.goBack();
    }
    return false;
  }
  // endregion lifecycle

  // region UI event handling
  private void handleUiEvent(StartPageViewModel.StartPageUiEvent uiEvent) {
    // Returns null when the event was already consumed, so an event delivered a second time is
    // dropped.
    StartPageViewModel.StartPageSideEffect event = uiEvent.getContentIfNotHandled();
    if (event == null) {
      return;
    }

    if (event instanceof StartPageViewModel.ShowSubscriptionDialog) {
      showSubscriptionDialog();
    } else if (event instanceof StartPageViewModel.ShowPurchaseDialog) {
      StartPageViewModel.ShowPurchaseDialog showPurchaseDialog = (StartPageViewModel.ShowPurchaseDialog) event;
      showPurchaseDialog(showPurchaseDialog.getIssueInfo(), showPurchaseDialog.getRetryCallback());
    }
  }

  public void showSubscriptionDialog() {
    SubscriptionModalDialog.newInstance().show(this);
  }

  public void showPurchaseDialog(IssueInfo issueInfo, Runnable runOnRetry) {
    // Prevents stacking a purchase dialog on another dialog or on a running purchase. The flag is
    // set before showing and reset by the dialog through setDialogIsOpen.
    if (dialogIsOpen || BillingManager.getInstance().isPurchaseInProgress()) {
      return;
    }
    dialogIsOpen = true;
    PurchaseModalDialog.newInstance(
            issueInfo.getIdentifier(), issueInfo.thumbnail, issueInfo.name, runOnRetry)
        .show(this);
  }
  // endregion UI event handling

  // region issue opening
  public void openPendingIssue() {
    if (issueIdentifierToOpen == null) {
      return;
    }
    // The download service opens the issue and, through the callback, shows it in the replica
    // reader. The pending identifier is cleared as soon as open() has been called, not when the
    // download finishes.
    IssueDownloadService.forIssue(issueIdentifierToOpen)
        .with((contextIdentifier, issue, partId, articleId, pageNr) ->
            openPendingIssueReplicaNow(contextIdentifier, issue, partId, articleId, pageNr))
        .open();
    issueIdentifierToOpen = null;
  }

  @Override
  public void startAuthorityActivity(
      BaseAuthority authority, Class<? extends Activity> cls, int requestCode, Bundle extras) {
    // The authority is stored under its request code. The extras replace any already on the
    // intent, and the result comes back through customLoginActivityContract to
    // handleAuthorityResult.
    authorityRequests.put(requestCode, authority);
    Intent launchIntent = new Intent(this, cls);
    launchIntent.replaceExtras(extras);
    customLoginActivityContract.launch(launchIntent);
  }

  @Override
  public void startOAuthActivity(Uri uri) {
    // The URI is launched through the OAuth login contract, and its result reaches
    // handleLoginResult.
    login.launch(uri);
  }

  @Override
  public void setDialogIsOpen(boolean dialogIsOpen) {
    this.dialogIsOpen = dialogIsOpen;
  }

  public void onEventMainThread(final NoInternetConnectionEvent e) {
    hideProgressDialog();
  }

  /**
   * Synchronized on the activity, the same monitor hideProgressDialog uses. Opening the issue here
   * also clears any pending issue, so openPendingIssue does not open it a second time.
   */
  public synchronized void onEventMainThread(OpenIssueEvent e) {
    ReplicaNavigationHelper.INSTANCE.openIssue(
        e.mContextIssueIdentifier, e.mIssue, e.partId, e.articleId, e.pageNr, e.searchBoxes, this);
    issueIdentifierToOpen = null;
  }

  public void onEventMainThread(final IssueFetchFailedEvent e) {
    hideProgressDialog();
    // The failure snackbar is skipped while a purchase or subscription dialog is open, so it does
    // not cover the dialog.
    if (!dialogIsOpen) {
      SnackBarHelper.showSnackBar(getString(se.synenia.media.reader.base.R.string.snackbar_open_issue_failed));
    }
  }

  public void onEventMainThread(IssueBundleDownloadFailedEvent event) {
    hideProgressDialog();
    if (!dialogIsOpen) {
      SnackBarHelper.showSnackBar(getString(se.synenia.media.reader.base.R.string.fetch_issue_all_failed));
    }
  }

  public void onEventMainThread(final AccessDeniedEvent e) {
    hideProgressDialog();

    // A finishing activity shows no dialog. IssueInfoCache.get may return null for an uncached
    // identifier, and that null is passed on to showAccessDialog unchanged.
    if (isFinishing()) {
      return;
    }

    IssueInfo issueInfo = IssueInfoCache.get(e.mIssueIdentifier);
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      if (issueInfo != null) {
        issueInfo.toString();
        SupportLogger.debug();
        SupportLogger.debug(viewModel.getValue().hasProducts());
      }
    }
    showAccessDialog(issueInfo, e.mOnRetry);
  }

  public void onEventMainThread(final TrialPeriodExpiredEvent e) {
    hideProgressDialog();

    if (isFinishing()) {
      return;
    }

    // Removed as a sticky event so a later registration does not receive it again.
    EventBus.getDefault().removeStickyEvent(e);
    IssueInfo issueInfo = IssueInfoCache.get(e.mIssueIdentifier);
    if (Log.isLoggable(TAG, Log.DEBUG) && issueInfo != null) {
      issueInfo.toString();
      SupportLogger.debug();
      SupportLogger.debug(viewModel.getValue().hasProducts());
    }
    showAccessDialog(issueInfo, e.mRetryCallback);
  }

  public void onEventMainThread(final SubscriptionRequiredEvent e) {
    hideProgressDialog();

    if (isFinishing()) {
      return;
    }

    hideProgressDialog();
    EventBus.getDefault().removeStickyEvent(e);
    showAccessDialog(IssueInfoCache.get(e.mIssueIdentifier), e.mRetryCallback);
  }
  // endregion - issue opening

  // region startpage state handling
  private void setupStartPage(StartPageModel startPageModel) {

    if (startPageModel.isError()) {
      handleStartPageConfigFetchingError();
      return;
    } else {
      successStartPageModel = (StartPageModel.Success) startPageModel;
    }

    long start = System.nanoTime();

    appConfigUpdated = true;

    // The status bar takes the top bar's background color darkened with factor 0.15 by ColorUtils.
    // setStatusBarColor also forwards the color to the audio player model.
    setStatusBarColor(
        ColorUtils.darken(successStartPageModel.getTopBarBackgroundColor().resolveColor(this),
            0.15));

    // Old issue cleanup runs on the background dispatcher with the title ids cached at this
    // moment, and only when the model carries start page data.
    if (successStartPageModel.getStartPageData() != null) {

      List<Integer> titleIds = TitleCache.getTitleIds();
      Dispatch.async.bg(new DeleteOldIssuesJob(titleIds));
    }
    checkTitlesToDownload(successStartPageModel.getStartPageData());

    // Only set up the ViewPager once.
    if (!viewPagerIsSet) {
      // On the first build, a device that is online posts InternetRestoredEvent so listeners can
      // start loading.
      if (ConnectivityUtils.isConnectedToInternet()) {
        InternetRestoredEvent.post();
      }

      StartPageModel.Success.TabPagesModel tabPagesModel = successStartPageModel.getTabPagesModel();
      // The adapter receives the tab pages before the controller builds the tab bar, so position
      // lookups in the controller's callbacks find the pages.
      startPageFragmentsAdapter.setTabPages(tabPagesModel.getTabPages());

      startPageTabsController = new StartPageTabsController(this, viewBinding.tabBar,
          this::selectTabFromId
          , this::reselectTab);

      startPageTabsController.setupTabBar(tabPagesModel);

      ViewPager2 viewPager = viewBinding.viewPager;
      // Child 0 of a ViewPager2 is its internal RecyclerView. Pages kept alive by the offscreen
      // limit would otherwise still take focus, so every bound page except the selected one blocks
      // focus for its descendants. For example, with 4 pages and position 2 selected, holders 0, 1
      // and 3 get FOCUS_BLOCK_DESCENDANTS and holder 2 gets FOCUS_BEFORE_DESCENDANTS. Positions
      // without a bound holder are skipped. Any exception is only logged, and the tab bar is
      // updated either way.
      ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
          try {
            RecyclerView recyclerView = (RecyclerView) viewBinding.viewPager.getChildAt(0);
            RecyclerView.Adapter adapter = viewBinding.viewPager.getAdapter();

            if (recyclerView != null && adapter != null) {
              for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder != null) {
                  boolean isCurrentPage = i == position;
                  ViewGroup root = (ViewGroup) viewHolder.itemView;
                  if (isCurrentPage) {
                    root.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                  } else {
                    root.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                  }
                }
              }
            }
          } catch (Exception e) {
            SupportLogger.error();
          }
          startPageTabsController.checkMenuItem(position);
        }
      };

      viewPager.registerOnPageChangeCallback(pageChangeListener);

      viewPagerIsSet = true;

      // Applied only after viewPagerIsSet is true, because setStartPageFragmentFromTabType would
      // otherwise just store the request again.
      if (pendingOpenTabType != null) {
        setStartPageFragmentFromTabType(pendingOpenTabType);
        pendingOpenTabType = null;
      }
    }
    // Nanoseconds are converted to whole microseconds and then to fractional milliseconds. For
    // example, 2,345,678 ns becomes 2345 µs and is logged as 2.345 ms.
    long timeMicros = TimeUnit.NANOSECONDS.toMicros(System.nanoTime() - start);
    float timeMilliSeconds = timeMicros / 1000.0F;
    SupportLogger.debug(timeMilliSeconds);
  }
  // endregion startpage state handling

  private void showCloseApplicationDialog() {
    // Yes finishes the activity through closeApplicationConfirmed. No does nothing, and the dialog
    // closes by itself.
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    String title = getString(se.synenia.media.reader.base.R.string.exit_app);
    builder.setTitle(title);
    builder.setPositiveButton(se.synenia.media.reader.base.R.string.button_yes, this::closeApplicationConfirmed);
    builder.setNegativeButton(se.synenia.media.reader.base.R.string.button_no, StartPageActivity::noOpCloseApplication);
    builder.show();
  }

  @Override
  public void initiatePurchaseFlow(final ProductInfo request, String entitlementId,
      final IssueIdentifier identifier) {
    // Results are observed on the main thread, and the chain is disposed at ON_STOP, not at the
    // default scope end. A success opens the purchased issue, and an error goes to
    // handlePurchaseFlowError.
    Single<PurchaseResult> purchaseFlow = BillingManager.getInstance()
        .initiatePurchaseFlow(this, identifier, request, entitlementId);
    Single<PurchaseResult> observedPurchaseFlow = purchaseFlow.observeOn(AndroidSchedulers.mainThread());
    Single<PurchaseResult> startedPurchaseFlow =
        observedPurchaseFlow.doOnSubscribe(d -> recordPurchaseFlowStarted());
    startedPurchaseFlow.to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_STOP)))
        .subscribe(
            result -> openIssueAfterPurchaseNow((PurchaseResult) result),
            e -> handlePurchaseFlowError(request, (Throwable) e)
        );
  }

  private void closeApplication() {
    finish();
  }

  private void onProviderInstallerNotAvailable() {
  }

  public void fetchAppConfig(boolean refetchBackoff) {
    viewModel.getValue().fetchAppConfig(refetchBackoff);
  }

  /**
   * Synchronized on the activity, and it nulls the field, so repeated or concurrent calls dismiss
   * the dialog at most once.
   */
  public synchronized void hideProgressDialog() {
    if (downloadProgressDialog != null) {
      downloadProgressDialog.dismiss();
      downloadProgressDialog = null;
    }
  }

  public void showInstructionsFragment() {
    // Nothing happens if the overlay is already added. Resolving the custom layout id with
    // reference resolution on chooses the custom fragment when the value is not a reference and
    // its data is positive. A missing resource falls back to the default fragment.
    final Fragment fragment = getSupportFragmentManager().findFragmentByTag(INSTRUCTIONS_FRAGMENT_TAG);
    if (fragment == null) {
      boolean isCustomLayout;
      try {
        TypedValue resourceCheck = new TypedValue();
        getResources().getValue(R.layout.layout_custom_instructions, resourceCheck, true);
        isCustomLayout =
            resourceCheck.type != TypedValue.TYPE_REFERENCE && resourceCheck.data > 0;
      } catch (Resources.NotFoundException e) {
        SupportLogger.error();
        isCustomLayout = false;
      }
      // Before the overlay is added, only the instructions container stays important and focusable
      // for accessibility, and every other root child is hidden with its descendants.
      enableFocusAndImportanceForAccessibility(
          StartPageActivity::isInstructionsContainer
      );
      FragmentManager supportFragmentManager = getSupportFragmentManager();
      // Fade-in is used for both enter and exit, with no pop animations.
      supportFragmentManager.beginTransaction()
          .setCustomAnimations(androidx.appcompat.R.anim.abc_fade_in, androidx.appcompat.R.anim.abc_fade_in, 0, 0)
          .add(
              R.id.instructions_container,
              isCustomLayout ? new CustomInstructionFragment() : new InstructionsFragment(),
              INSTRUCTIONS_FRAGMENT_TAG
          )
          .commit();
    }
  }

  public void showTitlePickerFragment() {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    // The picker goes into the same container as the instructions, under TAG_TITLE_PICKER.
    // onBackPressed checks that tag to decide that back is consumed.
    supportFragmentManager.beginTransaction()
        .setCustomAnimations(androidx.appcompat.R.anim.abc_fade_in, androidx.appcompat.R.anim.abc_fade_in, 0, 0)
        .add(R.id.instructions_container, new UserTitlePickerDialog(), TAG_TITLE_PICKER)
        .commit();
  }

  // region other things
  private void checkTitlesToDownload(StartPageData startPageData) {
    // With no start page data there is nothing to fetch. Otherwise StartPageLayoutUtil turns the
    // layout and favorite titles into components, each carrying titles, a limit and issue ids.
    if (startPageData == null) {
      return;
    }

    List<StartPageComponentData> componentList = StartPageLayoutUtil.getStartPageTitlesAndLimit(
        startPageData.getLayout(), new ArrayList<>(loadedFavoriteTitles)
    );
    fetchStartpageIssues(componentList);
  }

  private void fetchStartpageIssues(List<StartPageComponentData> componentList) {
    // Later batches post UpdateComponentsEvent before fetching, while the first batch does not.
    if (!firstDownload) {
      EventBus.getDefault().post(new UpdateComponentsEvent());
    }
    if (ConnectivityUtils.isConnectedToInternet()) {
      // The counter is a one-element array because the anonymous job can only capture effectively
      // final locals. With 3 components, the third onDone to arrive brings it to 3 and sets
      // firstDownload to false. An empty list posts nothing, and when offline no jobs start. In
      // both cases firstDownload keeps its value.
      final int count = componentList.size();
      final int[] finishedCounter = {0};
      for (StartPageComponentData component : componentList) {
        ApiRequestHandler.postRequest(new FetchIssueListsJob(
                component.getTitles(), component.getLimit(), component.getIssueIds(), true, true
            ) {
              @Override
              public void onDone(
                  List<Integer> titleIds, List<Integer> issueIds,
                  Map<List<Integer>, Throwable> errors) {
                // Per-title-list errors are only logged, with IOExceptions logged again at error
                // level. They do not affect the completion count.
                for (Map.Entry<List<Integer>, Throwable> error : errors.entrySet()) {
                  SupportLogger.warn(error.getKey());
                  if (error.getValue() instanceof IOException) {
                    SupportLogger.error();
                  }
                }
                if (++finishedCounter[0] == count) {
                  firstDownload = false;
                }
              }
            }
        );
      }
    }
  }

  public void openMyContentTab() {
    setStartPageFragmentFromTabType(TabPage.TabPageType.MY_CONTENT);
  }

  public void selectTabInTabLayout(int position) {
    // Guards calls that arrive before onCreate has inflated the layout. The page changes without a
    // smooth scroll.
    if (viewBinding == null) {
      return;
    }
    viewBinding.viewPager.setCurrentItem(position, false);
  }

  public int getTabBarTintColor() {
    // Uses the selected text color from the last successful model, or the app's primary color
    // before one has arrived.
    if (successStartPageModel != null) {
      return successStartPageModel.getTabPagesModel().getTabBarSelectedTextColor().resolveColor(this);
    }
    return ContextColors.getColor(this, se.synenia.media.reader.base.R.color.primary_color);
  }

  private WebFragment getCustomTabFragment(int position) {
    // Returns null when the page has no fragment yet or its fragment is not a WebFragment.
    Fragment fragment = startPageFragmentsAdapter.getFragmentByPosition(position);
    return fragment instanceof WebFragment ? (WebFragment) fragment : null;
  }

  // Returns the last TitlesOverviewFragment in the fragment manager, or null if there is none.
  private TitlesOverviewFragment getTitleOverviewFragment() {
    TitlesOverviewFragment result = null;
    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
      if (fragment instanceof TitlesOverviewFragment) {
        result = (TitlesOverviewFragment) fragment;
      }
    }
    return result;
  }

  private void openTitleDestinationNow(Destination.Title title) {
    // Open the title
    setStartPageFragmentFromTabType(TabPage.TabPageType.TITLE_PAGE);

    TitlesOverviewFragment titlesOverviewFragment = getTitleOverviewFragment();
    if (titlesOverviewFragment != null) {
      titlesOverviewFragment.launchOpenTitle(title.getTitleId());
    }
  }

  private void openPodcastChannelNow(Destination.PodcastChannel podcastChannel) {
    TabPage.TabPageType podcasts = TabPage.TabPageType.PODCASTS;
    // When a podcast tab exists, the app switches to it and opens the details on top. Otherwise
    // the browser and the details are started as one stack, with the details on top, so back from
    // the details lands in the browser.
    if (containsTab(podcasts)) {
      setStartPageFragmentFromTabType(podcasts);
      PodcastDetailsActivity.Companion.startPodcastDetailsActivity(StartPageActivity.this,
          podcastChannel.getChannelSlug()
      );
    } else {
      startActivities(
          new Intent[]{
              PodcastBrowserActivity.Companion.podcastBrowserIntent(StartPageActivity.this),
              PodcastDetailsActivity.Companion.podcastDetailsIntent(StartPageActivity.this, podcastChannel.getChannelSlug())
          }
      );
    }
  }

  private void openPodcastEpisodeDestinationNow(Destination.PodcastChannelEpisode podcastEpisodeDest) {
    TabPage.TabPageType podcasts = TabPage.TabPageType.PODCASTS;
    // With a podcast tab, details and the episode are stacked over the tab. Without one, the
    // browser goes under them as well. The episode screen is opened with empty strings and null
    // for its other arguments.
    if (containsTab(podcasts)) {
      setStartPageFragmentFromTabType(podcasts);
      startActivities(
          new Intent[]{
              PodcastDetailsActivity.Companion.podcastDetailsIntent(StartPageActivity.this, podcastEpisodeDest.getChannelSlug()),
              PodcastEpisodeActivity.Companion.podcastEpisodeIntent(
                  StartPageActivity.this, podcastEpisodeDest.getChannelSlug(), "", "",
                  podcastEpisodeDest.getEpisodeSlug(), null
              )
          }
      );
    } else {
      startActivities(
          new Intent[]{
              PodcastBrowserActivity.Companion.podcastBrowserIntent(StartPageActivity.this),
              PodcastDetailsActivity.Companion.podcastDetailsIntent(StartPageActivity.this, podcastEpisodeDest.getChannelSlug()),
              PodcastEpisodeActivity.Companion.podcastEpisodeIntent(
                  StartPageActivity.this, podcastEpisodeDest.getChannelSlug(), "", "",
                  podcastEpisodeDest.getEpisodeSlug(), null
              )
          }
      );
    }
  }

  public void openPodcastBrowser() {
    TabPage.TabPageType podcasts = TabPage.TabPageType.PODCASTS;
    // Uses the in-app tab when one exists, and otherwise opens the browser as a separate activity.
    if (containsTab(podcasts)) {
      setStartPageFragmentFromTabType(podcasts);
    } else {
      startActivity(PodcastBrowserActivity.Companion.podcastBrowserIntent(StartPageActivity.this));
    }
  }

  public void openSettingsTab() {
    setStartPageFragmentFromTabType(TabPage.TabPageType.SETTINGS);
  }

  private void setStartPageFragmentFromTabId(String id) {
    // An unknown id gives a negative position, which falls back to page 0.
    int pagePosition = startPageFragmentsAdapter.getPositionFromId(id);
    pagePosition = pagePosition < 0 ? 0 : pagePosition;
    setCurrentStartPageFragmentItem(pagePosition);
  }

  private void setStartPageFragmentFromTabType(TabPage.TabPageType tabPageType) {
    // Before the pager is set up, the request is stored and applied once setupStartPage builds the
    // pager.
    if (!viewPagerIsSet) {
      pendingOpenTabType = tabPageType;
      return;
    }
    int pagePosition = startPageFragmentsAdapter.getPositionFromTabType(tabPageType);
    pagePosition = pagePosition < 0 ? 0 : pagePosition;
    setCurrentStartPageFragmentItem(pagePosition);
  }

  private void setCurrentStartPageFragmentItem(int page) {
    viewBinding.viewPager.setCurrentItem(page, false);
  }

  private void setStatusBarColor(int color) {
    Window window = getWindow();
    // Window.setStatusBarColor only takes effect when the window draws system bar backgrounds and
    // the status bar is not translucent, hence the two flag changes before it.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.setStatusBarColor(color);
    audioPlayerViewModel.statusBarColorChanged(color);
  }

  @Override
  public void showAudioPlayer() {
    viewBinding.audioPlayer.animateAppear();
  }

  @Override
  public void hideAudioPlayer() {
    viewBinding.audioPlayer.animateHide();
  }

  public boolean isGooglePlayServicesAvailable(Context context) {
    // 0 is ConnectionResult.SUCCESS, so any other status counts as unavailable.
    return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
  }

  private void retryAppConfig(View v) {
    // The view model is asked to retry before the no-config view is hidden. A renewed failure
    // shows the view again through handleStartPageConfigFetchingError.
    viewModel.getValue().retryClicked();
    viewBinding.noAppConfigView.getRoot().setVisibility(View.GONE);
  }

  private void clearDownloadedTitles() {
    // Called on every resume, so the stored value is reset to -1 each time the screen comes back.
    Preferences.setDownloadedTitles(-1);
  }

  private void requestNotificationPermission(DialogInterface dialog, int which) {
    // The string is the value of Manifest.permission.POST_NOTIFICATIONS, and the grant result goes
    // to handleNotificationStatusChange.
    requestPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
  }

  private void sendNoInternetEvent() {
    // The event is built with NoInternetConnectionEvent's own cause detection. This activity also
    // receives it and hides the progress dialog.
    EventBus.getDefault().post(NoInternetConnectionEvent.autoDetermineCause());
  }

  private static void recordNotificationsDisabled() {
    SupportLogger.debug();
    // The disabled and enabled variants differ only in the first flag of
    // NotificationStatusChangedEvent.
    EventBus.getDefault().post(new NotificationStatusChangedEvent(false, false));
  }

  private static void recordNotificationsEnabled() {
    SupportLogger.debug();
    EventBus.getDefault().post(new NotificationStatusChangedEvent(true, false));
  }

  private static void disableCustomPushProvider(Repository repository) {
    // The dispatcher is obtained for the given repository, and custom push delivery is switched
    // off. enableCustomPushProvider below does the reverse.
    PushDispatcherInstanceHolder.Companion.pushMessagesDispatcher(repository)
        .disableCustomPushProvider();
  }

  private static void enableCustomPushProvider(Repository repository) {
    PushDispatcherInstanceHolder.Companion.pushMessagesDispatcher(repository)
        .enableCustomPushProvider();
  }

  private static void recordNotificationsEnabledError(Throwable e) {
    SupportLogger.error();
  }

  private static void recordNotificationsDisabledError(Throwable e) {
    SupportLogger.error();
  }

  private static void recordOutstandingPurchasesProcessed(long startNanos) {
    SupportLogger.debug(TimeExtKt.nanoDurationMillis(startNanos));
  }

  private static void recordOutstandingPurchasesError(Throwable e) {
    SupportLogger.error();
  }

  private void applyStartPageModel(StartPageModel s) {
    // Any loading dialog is dismissed before the model is applied, whether it is a success or an
    // error.
    hideProgressDialog();
    setupStartPage(s);
  }

  private void handleStartPageDestination(StartPageDestination dest) {
    // Tab indexes select directly. Custom tabs are also checked for range and can load a link.
    // Screens go through navigateToDeeplink, and replica destinations open the reader with their
    // sub-destination.
    if (dest instanceof StartPageDestination.Tab) {
      selectTabInTabLayout(((StartPageDestination.Tab) dest).getIndex());
    } else if (dest instanceof StartPageDestination.CustomTab) {
      StartPageDestination.CustomTab ctDest = (StartPageDestination.CustomTab) dest;
      navigateToCustomTab(ctDest.getIndex(), ctDest.getLink());
    } else if (dest instanceof StartPageDestination.Screen) {
      navigateToDeeplink(((StartPageDestination.Screen) dest).getDestination());
    } else if (dest instanceof StartPageDestination.Replica) {
      StartPageDestination.Replica replicaDest = (StartPageDestination.Replica) dest;
      ReplicaNavigationHelper.INSTANCE.openIssue(
          replicaDest.getContextIssueIdentifier(),
          replicaDest.getIssue(),
          replicaDest.getPartId(),
          replicaDest.getPageNr(),
          replicaDest.getSearchBoxes(),
          replicaDest.getReplicaDestination(),
          this
      );
    }
  }

  private void handleLoginResult(OAuthActivity.LoginResult loginResult) {
    // A success is only logged. For an error, code 101 shows the no-browser message, 100 the
    // general failure, and any other code is only logged. An OAuth authority is then told that the
    // login activity failed.
    if (loginResult instanceof OAuthActivity.LoginResult.Success) {
      SupportLogger.info();
    } else if (loginResult instanceof OAuthActivity.LoginResult.Error) {
      int error = ((OAuthActivity.LoginResult.Error) loginResult).getErrorCode();
      SupportLogger.warn(error);
      if (error == 101) {
        SnackBarHelper.showSnackBar(getString(se.synenia.media.reader.base.R.string.login_failed_no_browser));
      } else if (error == 100) {
        SnackBarHelper.showSnackBar(getString(se.synenia.media.reader.base.R.string.login_failed_general));
      }
      BaseAuthority authority = AuthorityFactory.getAuthority();
      if (authority instanceof OAuthAuthority) {
        ((OAuthAuthority) authority).loginActivityError();
      }
    }
  }

  private void handlePurchaseFlowError(ProductInfo request, Throwable t) {
    // Every failure is logged with the product id. Only a PurchaseValidationException also shows a
    // snackbar and hides the progress dialog.
    SupportLogger.error(request.productId);
    if (t instanceof PurchaseValidationException) {
      SnackBarHelper.showSnackBar(getString(se.synenia.media.reader.base.R.string.an_error_occurred));
      hideProgressDialog();
    }
  }

  private static void openIssueAfterPurchaseNow(PurchaseResult purchaseResult) {
    SupportLogger.debug(purchaseResult);
    // Opened without a callback, so the download service decides how the purchased issue is shown.
    IssueDownloadService.forIssue(purchaseResult.getIssueIdentifier()).open();
  }

  private static void recordPurchaseFlowStarted() {
    SupportLogger.debug();
  }

  private void handleStartPageConfigFetchingError() {
    // Once the pager exists, a failed refresh is treated as a connectivity problem. Before that,
    // the full-screen no-config view with its retry link is shown.
    if (viewPagerIsSet) {
      sendNoInternetEvent();
    } else {
      setupNoAppconfigView();
    }
  }

  private void hideSplashScreen() {
    viewBinding.splashScreen.setVisibility(View.GONE);

    // The loading dialog appears only when the app has started before and no config has been
    // applied yet when the splash goes away.
    if (Preferences.hasAppStartedBefore() && !appConfigUpdated) {
      showProgressDialog(getString(se.synenia.media.reader.base.R.string.startpage_loading_dialog), null);
    }
  }

  public void showProgressDialog(String message, IssueIdentifier downloadingIdentifier) {
    // Any existing dialog is replaced. Nothing is shown while another dialog is open or while the
    // no-config view is visible.
    hideProgressDialog();
    if (dialogIsOpen || viewBinding.noAppConfigView.getRoot().getVisibility() == View.VISIBLE) {
      return;
    }

    downloadProgressDialog = new ProgressDialog(this);
    downloadProgressDialog.setIndeterminate(true);
    downloadProgressDialog.setMessage(message);
    // Only downloads get a cancel listener. Cancelling the dialog then cancels that issue's
    // download job.
    if (downloadingIdentifier != null) {
      downloadProgressDialog.setOnCancelListener(
          d -> cancelIssueDownloadNow(downloadingIdentifier, d)
      );
    }
    downloadProgressDialog.show();
  }

  private boolean switchToFirstTab() {
    // Returns true when it moved the pager, which lets onBackPressed treat the press as consumed.
    // On page 0 it returns false and the exit dialog follows.
    if (viewBinding.viewPager.getCurrentItem() != 0) {
      viewBinding.viewPager.setCurrentItem(0, false);
      return true;
    }
    return false;
  }

  private void setupNoAppconfigView() {
    Typeface defaultTypeface = PrenlyFont.getDefaultFont(this);
    Typeface boldDefaultTypeface = PrenlyFont.getDefaultFont(this, PrenlyFontStyle.BOLD);
    viewBinding.noAppConfigView.noInternetText.setTypeface(boldDefaultTypeface);
    viewBinding.noAppConfigView.retryInstructionsText.setTypeface(defaultTypeface);
    viewBinding.noAppConfigView.getRoot().setVisibility(View.VISIBLE);
    viewBinding.noAppConfigView.retryText.setTypeface(PrenlyFont.getDefaultFont(this));
    // Tapping retry calls retryAppConfig, which asks the view model to fetch again and hides this
    // view.
    viewBinding.noAppConfigView.retryText.setOnClickListener(this::retryAppConfig);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only the Play services error dialog's result is handled here. All others go to super, which
    // dispatches results for the registered launchers.
    if (requestCode == ERROR_DIALOG_REQUEST_CODE) {
      // The provider install is retried in onPostResume.
      retryProviderInstall = true;
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
    GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
    // Only the listed error codes, with Play services available, show the resolution dialog. For
    // example, errorCode 2 on a device with services shows the dialog under request code 14141,
    // and its result sets the retry flag. Other codes, and cancelling the dialog, go to
    // onProviderInstallerNotAvailable.
    if (errorCode != 1 && errorCode != 2 && errorCode != 3 && errorCode != 9
        || !isGooglePlayServicesAvailable(this)) {
      onProviderInstallerNotAvailable();
    } else {
      availability.showErrorDialog(this, errorCode, ERROR_DIALOG_REQUEST_CODE,
          dialog -> onProviderInstallerNotAvailable());
    }
  }

  @Override
  public void onProviderInstalled() {
    // Once the security provider is ready, the view model reloads thumbnails if needed.
    viewModel.getValue().reloadThumbnailsIfNeeded();
  }

  public void onEventMainThread(UserTokenUpdatedEvent event) {
    hideProgressDialog();

    // The title cache is refreshed with an empty callback. A non-empty token shows the login
    // success message, and an empty token the session-expired message.
    TitleCache.update(true, (titleIds, removedTitleIds) -> {
    });
    if (!event.getToken().isEmpty()) {
      SnackBarHelper.showSnackBar(getString(se.synenia.media.reader.base.R.string.login_success));
    } else {
      SnackBarHelper.showSnackBar(getString(se.synenia.media.reader.base.R.string.error_session_expired));
    }
  }

  private void syncNotificationPermissionStatus() {
    // Runtime notification permission exists only from Android 13. Below that, nothing is checked.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
      return;
    }

    boolean hasNotificationsPermission = notificationsPermissionProvider.hasNotificationsPermission();
    boolean notificationsActivatedByUser = storageUtilsProvider.getNotificationsActivatedByUser();
    // Acts only when the user enabled notifications in the app but the OS permission is missing.
    // When the system wants a rationale, it is shown unless the user declined it before, in which
    // case the state is only logged. Otherwise the permission is requested directly.
    if (!hasNotificationsPermission && notificationsActivatedByUser) {
      if (PermissionUtils.shouldShowRationale(this)) {
        if (!Preferences.hasUserDeclinedNotificationRationale()) {
          showNotificationPermissionRationaleDialog();
        } else {
          SupportLogger.info();
        }
      } else {
        requestPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
      }
    }
  }

  private void showNotificationPermissionRationaleDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(
        se.synenia.media.reader.base.R.string.notifications_permission_rationale_message);
    // Not cancelable, so the user must pick a button. Declining is stored by
    // declineNotificationRationale.
    builder.setCancelable(false);
    builder.setPositiveButton(
        se.synenia.media.reader.base.R.string.notifications_permission_rationale_ok_button_label, this::requestNotificationPermission);
    builder.setNegativeButton(
        se.synenia.media.reader.base.R.string.notifications_permission_rationale_no_button_label, StartPageActivity::declineNotificationRationale);
    builder.show();
  }

  private void openTitlePickerDestination(Destination.ChooseTitle chooseTitle) {
    showTitlePickerFragment();
  }

  private void openTitleDestination(Destination.Title title) {
    // Posted to the pager's message queue, so the tab switch and fragment lookup run after the
    // current callback returns rather than inline. The podcast openers below use the same pattern.
    viewBinding.viewPager.post(() -> openTitleDestinationNow(title));
  }

  private void openPodcastDestination(Destination.PodcastChannel dest) {
    viewBinding.viewPager.post(
       () -> openPodcastChannelNow(dest)
    );
  }

  private void openPodcastEpisodeDestination(Destination.PodcastChannelEpisode dest) {
    viewBinding.viewPager.post(
        () -> openPodcastEpisodeDestinationNow(dest)
    );
  }

  private void navigateToCustomTab(int newPagePosition, Uri deepLinkUri) {
    if (viewBinding == null) {
      return;
    }

    // Positions outside the adapter's range are only logged. A valid position is selected first,
    // and the link is loaded only if one was given.
    if (newPagePosition < 0 || newPagePosition >= startPageFragmentsAdapter.getItemCount()) {
      SupportLogger.warn(newPagePosition);
      return;
    }
    selectTabInTabLayout(newPagePosition);
    // An existing WebFragment loads the link at once. Any other fragment type only causes a log
    // entry.
    if (deepLinkUri != null) {
      Fragment fragment = startPageFragmentsAdapter.getFragmentByPosition(newPagePosition);
      if (fragment != null) {
        if (fragment instanceof WebFragment) {
          ((WebFragment) fragment).loadUrl(deepLinkUri.toString());
        } else {
          SupportLogger.warn(newPagePosition);
        }
      } else {
        // The fragment is not created yet, so load the link once it gets attached.
        String fragmentTag = startPageFragmentsAdapter.getFragmentTagByPosition(newPagePosition);
        // The listener waits for a WebFragment whose tag matches the adapter's tag for this
        // position, removes itself and then loads the link. Fragments with other tags leave it in
        // place.
        getSupportFragmentManager()
            .addFragmentOnAttachListener(
            new FragmentOnAttachListener() {
              @Override
              public void onAttachFragment(
                  @androidx.annotation.NonNull FragmentManager fragmentManager,
                  @androidx.annotation.NonNull Fragment fragment) {
                if (fragment instanceof WebFragment) {
                  WebFragment fragment1 = (WebFragment) fragment;
                  if (fragment1.getTag() != null && fragment1.getTag().equals(fragmentTag)) {
                    fragmentManager.removeFragmentOnAttachListener(this);
                    fragment1.loadUrl(deepLinkUri.toString());
                  }
                }
              }
            }
        );
      }
    }
  }

  private void navigateToDeeplink(ScreenDestination dest) {
    // Destination types not listed here are ignored. Section pages go to a handler that does
    // nothing.
    if (dest instanceof Destination.SectionPage) {
      openSectionPageDestination((Destination.SectionPage) dest);
    } else if (dest instanceof Destination.ChooseTitle) {
      openTitlePickerDestination((Destination.ChooseTitle) dest);
    } else if (dest instanceof Destination.Title) {
      openTitleDestination((Destination.Title) dest);
    } else if (dest instanceof Destination.PodcastChannel) {
      openPodcastDestination((Destination.PodcastChannel) dest);
    } else if (dest instanceof Destination.PodcastChannelEpisode) {
      openPodcastEpisodeDestination((Destination.PodcastChannelEpisode) dest);
    }
  }

  private void openSectionPageDestination(Destination.SectionPage dest) {
  }

  private void openPendingIssueReplicaNow(
      IssueIdentifier contextIdentifier,
      Issue issue,
      int partId,
      int articleId,
      int pageNr) {
    // Opens the reader at the given part, article and page, with no search boxes.
    ReplicaNavigationHelper.INSTANCE.openIssue(contextIdentifier, issue, partId, articleId, pageNr, this);
  }

  private void startArticleActivity(IssueIdentifier contextIdentifier, Issue issue, int partId, int articleId) {
    IssuePart issuePart;
    int firstArticleId;
    // partId -1 means no part, and the part lookup is skipped. A part with valid links starts at
    // its first article, and one without a first article goes to the replica reader instead. The
    // reader is started for result with request code 1.
    if (partId != -1 && !(issuePart = issue.getIssuePartById(partId)).hasNoValidIdLinks()) {
      firstArticleId = issuePart.getFirstArticleId();
      if (firstArticleId == -1) {
        startReplicaActivity(contextIdentifier, issue, partId, 0, -1, -1, null);
        return;
      }
    } else {
      firstArticleId = -1;
    }
    startActivityForResult(ArticleReaderActivity.buildActivityIntent(this, contextIdentifier,
        issue.getIdentifier(), firstArticleId, null, Boolean.TRUE), 1);
  }

  private void startReplicaActivity(IssueIdentifier contextIdentifier, Issue issue, int partId, int articleId,
      int pageNr, int spreadId, ReplicaSearchBoxes searchBoxes) {
    // A part with valid links replaces spreadId with its first spread, and a part without spreads
    // goes to the article reader. Otherwise an articleId other than -1 opens the replica at that
    // article, and -1 opens it at the spread and page with the search boxes.
    if (partId != -1) {
      IssuePart issuePart = issue.getIssuePartById(partId);
      if (!issuePart.hasNoValidIdLinks()) {
        spreadId = issuePart.getFirstSpreadId();
        if (spreadId == -1) {
          startArticleActivity(contextIdentifier, issue, partId, articleId);
          return;
        }
      }
    }
    startActivity(articleId != -1
        ? ReplicaActivity.startActivityWithDestinationIntent(this, contextIdentifier, issue.getIdentifier(),
            new ReplicaSubDestination.Article(articleId))
        : ReplicaActivity.startActivityIntent(this, contextIdentifier, issue.getIdentifier(),
            Integer.valueOf(spreadId), Integer.valueOf(pageNr), searchBoxes));
  }

  private boolean containsTab(TabPage.TabPageType tabPageType) {
    // Adapter lookups give a negative position for tab types that are not configured.
    return startPageFragmentsAdapter.getPositionFromTabType(tabPageType) >= 0;
  }

  private void displayAudioErrorAlertDialog() {
    View alertLayout = LayoutInflater.from(this).inflate(R.layout.dialog_alert, null);
    TextView titleTv = alertLayout.findViewById(R.id.title_label);
    TextView messageTv = alertLayout.findViewById(R.id.message_label);
    messageTv.setTypeface(PrenlyFont.getDefaultFont(this));
    messageTv.setText(se.synenia.media.reader.base.R.string.connection_error_server_unavailable);
    // The title size is 10 sp converted to pixels. The builder has no buttons, so the layout's own
    // OK button dismisses the dialog.
    titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ViewUtils.spToPx(10.0));
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setView(alertLayout);
    AlertDialog dialog = builder.show();

    alertLayout.findViewById(R.id.ok_button).setOnClickListener(v -> dialog.dismiss());
  }

  private static boolean isNotInstructionsContainer(Integer id) {
    // The inverse predicate of isInstructionsContainer. It is used when the overlay goes away, so
    // every other root child becomes reachable again while the container is hidden.
    return id != R.id.instructions_container;
  }

  private void removeInstructionsFragment(boolean requestTitlePicker) {
    // When the title picker is requested, it replaces the instructions in the same container and
    // the accessibility state set for the overlay is left as it is. Otherwise the other views are
    // made reachable again and the fragment is removed. With no overlay present, a requested
    // picker is simply added.
    final Fragment fragment = getSupportFragmentManager().findFragmentByTag(INSTRUCTIONS_FRAGMENT_TAG);
    if (fragment != null) {
      if (requestTitlePicker) {
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.instructions_container, new UserTitlePickerDialog(), TAG_TITLE_PICKER)
            .commit();
      } else {
        enableFocusAndImportanceForAccessibility(
            StartPageActivity::isNotInstructionsContainer
        );
        getSupportFragmentManager().beginTransaction().remove(fragment).commit();
      }
    } else if (requestTitlePicker) {
      showTitlePickerFragment();
    }
  }

  /**
   * Only direct children of the root are changed. Children that match the predicate become
   * important and focusable, and the rest are hidden from accessibility together with their
   * descendants and cannot take focus. For example, with isInstructionsContainer only the
   * instructions container stays reachable.
   */
  private void enableFocusAndImportanceForAccessibility(
      Predicate<Integer> areAccessibilityChangesRequired) {
    ViewGroup root = viewBinding.getRoot();
    for (int i = 0; i < root.getChildCount(); i++) {
      View child = root.getChildAt(i);
      if (areAccessibilityChangesRequired.test(child.getId())) {
        child.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        if (child instanceof ViewGroup) {
          ((ViewGroup) child).setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        } else {
          child.setFocusable(true);
        }
      } else {
        child.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        if (child instanceof ViewGroup) {
          ((ViewGroup) child).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        } else {
          child.setFocusable(false);
        }
      }
    }
  }

  public void startRemoveInstructionsFragmentFlow() {
    // The removal goes through the view model. Its removeInstructionsPageFlow then calls
    // removeInstructionsFragment while the activity is subscribed after onResume.
    viewModel.getValue().removeInstructionsPage();
  }

  /**
   * Returns Unit so the method fits the Kotlin function type that StartPageTabsController expects,
   * as reselectTab does.
   */
  private Unit selectTabFromId(String tabId) {
    setStartPageFragmentFromTabId(tabId);
    return Unit.INSTANCE;
  }

  private void handleTabReselected(String tabId) {
    // Only tabs whose fragment implements ReselectableTab react to a second tap.
    Fragment fragment = startPageFragmentsAdapter.getFragmentById(tabId);
    if (fragment instanceof ReselectableTab) {
      ((ReselectableTab) fragment).onReselected();
    }
  }

  private void ensureNotificationsEnabledInPrenlyBackend() {
    // The report is sent first, and the push provider is enabled only if that report completes.
    // The logging and status event then run on the main thread. A failed report skips enabling and
    // is only logged. The disabling variant below works the same way.
    Repository repository = RepositoryFactory.INSTANCE.obtainRepo();
    Completable report = repository.sendReport();
    Completable withPushProvider =
        report.andThen(Completable.fromAction(() -> enableCustomPushProvider(repository)));
    Completable observed = withPushProvider.observeOn(AndroidSchedulers.mainThread());
    observed.to(AutoDispose.autoDisposable(getLifecycleScopeProvider()))
        .subscribe(
            StartPageActivity::recordNotificationsEnabled,
            e -> recordNotificationsEnabledError((Throwable) e)
        );
  }

  private void ensureNotificationsDisabledInPrenlyBackend() {
    Repository repository = RepositoryFactory.INSTANCE.obtainRepo();
    Completable report = repository.sendReport();
    Completable withPushProvider =
        report.andThen(Completable.fromAction(() -> disableCustomPushProvider(repository)));
    Completable observed = withPushProvider.observeOn(AndroidSchedulers.mainThread());
    observed.to(AutoDispose.autoDisposable(getLifecycleScopeProvider()))
        .subscribe(
            StartPageActivity::recordNotificationsDisabled,
            e -> recordNotificationsDisabledError((Throwable) e)
        );
  }

  private void handleNotificationStatusChange(Boolean enable) {
    // true comes from a granted permission and enables backend notifications. false disables them.
    if (enable) {
      ensureNotificationsEnabledInPrenlyBackend();
    } else {
      ensureNotificationsDisabledInPrenlyBackend();
    }
  }

  private Unit reselectTab(String tabId) {
    handleTabReselected(tabId);
    return Unit.INSTANCE;
  }

  private static void noOpCloseApplication(DialogInterface dialog, int which) {
  }

  private void closeApplicationConfirmed(DialogInterface dialog, int which) {
    closeApplication();
  }

  private static void declineNotificationRationale(DialogInterface dialog, int which) {
    // The stored decline makes syncNotificationPermissionStatus only log instead of showing the
    // rationale again.
    Preferences.setUserDeclinedNotificationPermissionRationale();
    dialog.dismiss();
  }

  private static void cancelIssueDownloadNow(IssueIdentifier identifier, DialogInterface dialog) {
    // Cancels the download job for the identifier bound when the progress dialog was created.
    IssueDownloadService.cancelJob(identifier);
  }

  private void showAccessDialog(IssueInfo issueInfo, Runnable retryCallback) {
    // Skipped while another dialog is open. Otherwise the view model decides what to show for the
    // issue, which may be null.
    if (dialogIsOpen) {
      return;
    }
    viewModel.getValue().showAccessDialog(issueInfo, retryCallback);
  }

  @Override
  public void onOpenLoginPageButtonClicked() {
    // The login button in the archive opens the settings tab, or parks it if the pager is not
    // built yet.
    openSettingsTab();
  }

  private void showTransferFavoritesDialog(ShowFavoritesEffect effect) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    String title = getString(se.synenia.media.reader.base.R.string.transfer_favorite_title);
    builder.setTitle(title);
    // The number of new favorites is formatted into the body text. Yes asks the view model to
    // transfer the titles, and No does nothing.
    builder.setMessage(getString(se.synenia.media.reader.base.R.string.transfer_favorite_body,
        Integer.valueOf(effect.getNewFavoritesCount())));
    builder.setPositiveButton(se.synenia.media.reader.base.R.string.button_yes, this::transferFavorites);
    builder.setNegativeButton(se.synenia.media.reader.base.R.string.button_no, StartPageActivity::noOpTransferFavorites);
    builder.show();
  }

  private void showTransferFavoritesEffect(ShowFavoritesEffect v) {
    showTransferFavoritesDialog(v);
  }

  private void transferFavorites(DialogInterface dialog, int which) {
    viewModel.getValue().transferTitles();
  }

  private void showConsentIntro(Boolean c) {
    // Only true shows the consent intro. false leaves the screen unchanged.
    if (c) {
      ConsentManagementModuleHolder.displayCmpIntroDialog(this);
    }
  }

  private static boolean isInstructionsContainer(Integer id) {
    return id == R.id.instructions_container;
  }

  /**
   * Launchers are registered in field initializers, which satisfies the rule that
   * registerForActivityResult runs before the activity is started.
   */
  public ActivityResultLauncher<Uri> login =
      registerForActivityResult(
          new OAuthActivity.LoginContract(),
          result -> handleLoginResult((OAuthActivity.LoginResult) result)
      );

  /**
   * Carries the intents built in startAuthorityActivity. Their results go to
   * handleAuthorityResult.
   */
  ActivityResultLauncher<Intent> customLoginActivityContract =
      registerForActivityResult(
          new ActivityResultContracts.StartActivityForResult(),
          result -> handleAuthorityResult((ActivityResult) result)
      );

  private static void noOpTransferFavorites(DialogInterface dialog, int which) {
  }

  private static void handleAuthorityResult(ActivityResult authorityResult) {
    // Forwards the result code and data to the authority that AuthorityFactory currently returns,
    // with 0 as the request code.
    AuthorityFactory.getAuthority()
        .onResult(
            0, authorityResult.getResultCode(), authorityResult.getData()
        );
  }

  /**
   * The grant result decides whether the backend enables or disables notifications through
   * handleNotificationStatusChange.
   */
  private final ActivityResultLauncher<String> requestPermissionLauncher =
      registerForActivityResult(
          new ActivityResultContracts.RequestPermission(),
          granted -> handleNotificationStatusChange((Boolean) granted)
      );
  // endregion other things
}
