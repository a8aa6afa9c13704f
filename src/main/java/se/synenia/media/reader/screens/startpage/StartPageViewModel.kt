/*
 * Turns the remote start-page configuration into a UI model of tab pages and colours, and routes
 * incoming intents (login and logout redirects, open-tab extras, push-message opens and deep
 * links) into start-page destinations for the screen. Each route writes into one destination
 * subject. consumeStartPageDestination hands a destination out only while the UI model is a
 * Success, then overwrites the subject with a placeholder so the same destination is not handed
 * out again. Separate subjects carry UI signals for the title picker, instructions, consent intro
 * and thumbnail reload, and showAccessDialog picks a purchase, subscription or login path from app
 * config and login state. onViewResume refreshes the config, handles the first start, and checks
 * whether the user info needs fetching again.
 */
package se.synenia.media.reader.screens.startpage

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.BadParcelableException
import android.os.Build
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import org.koin.android.annotation.KoinViewModel
import se.synenia.media.reader.base.R
import se.synenia.media.reader.config.ColorStringValueWithDefaultColorResource
import se.synenia.media.reader.config.topBarColorWithDefault
import se.synenia.media.reader.consentmanagement.ConsentManagementModule
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.media.reader.issuemanager.IssueManager
import se.synenia.media.reader.net.authorization.AuthorityFactory
import se.synenia.media.reader.pushmessages.PushDispatcherInstanceHolder
import se.synenia.media.reader.pushmessages.PushMessageMetadata
import se.synenia.media.reader.pushmessages.PushMessagesDispatcher
import se.synenia.media.reader.replica.screens.state.ReplicaSubDestination
import se.synenia.media.reader.reporting.Analytics
import se.synenia.media.reader.screens.startpage.effects.ShowFavoritesEffect
import se.synenia.media.reader.screens.startpage.model.TabPage
import se.synenia.media.reader.screens.startpage.model.startPageTabPagesFromDomainModels
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.media.reader.titlemanager.getNewFavorites
import se.synenia.media.reader.titlemanager.hasNewFavorites
import se.synenia.media.reader.titlemanager.model.UserTitleSelection
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.media.reader.utils.AutoDisposeViewModel
import se.synenia.media.reader.utils.Preferences
import se.synenia.media.reader.utils.RepositoryFactory
import se.synenia.media.reader.utils.SnackBarHelper
import se.synenia.media.reader.utils.UiOneTimeEvent
import se.synenia.media.reader.utils.rxpreferences.RxPreferences
import se.synenia.prenly.domain.configuration.model.StartPageConfiguration
import se.synenia.prenly.domain.deeplinks.DeepLinkParser
import se.synenia.prenly.domain.model.AppConfig
import se.synenia.prenly.domain.model.Destination
import se.synenia.prenly.domain.model.InAppProduct
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo
import se.synenia.prenly.domain.model.ReplicaDestination
import se.synenia.prenly.domain.model.ScreenDestination
import se.synenia.prenly.domain.model.TabDestination
import se.synenia.prenly.domain.model.net.DataResult
import se.synenia.prenly.domain.model.startpage.TabPage as DomainTabPage
import unnamed.AppSettings
import unnamed.AutoDisposeConverters
import unnamed.AutoDisposeScopes
import unnamed.BackgroundSchedulers
import unnamed.ColorRes
import unnamed.Completion
import unnamed.CompletionSource
import unnamed.ConfigProvider
import unnamed.CrashlyticsProvider
import unnamed.EventStream
import unnamed.IntentExtras
import unnamed.LiveValue
import unnamed.Logger
import unnamed.MainScheduler
import unnamed.MutableLiveValue
import unnamed.NotificationsPermissionProvider
import unnamed.SignalSubject
import unnamed.StateSubject
import unnamed.StorageUtilsProvider
import unnamed.WrappedStream

/**
 * Built by Koin from the collaborators below, with crashlytics taken from
 * CrashlyticsProvider.getInstance() when it is not passed. Every Rx subscription in the class is
 * bound through AutoDisposeConverters to the scope that requestScope returns.
 */
@KoinViewModel
class StartPageViewModel(
    application: Application,
    private val configurationRepository: ConfigProvider,
    private val appVariantConfig: AppSettings,
    private val titleManager: TitleManager,
    private val issueManager: IssueManager,
    private val deepLinkParser: DeepLinkParser,
    private val storageUtilsProvider: StorageUtilsProvider,
    private val notificationsPermissionProvider: NotificationsPermissionProvider,
    private val crashlytics: CrashlyticsProvider = CrashlyticsProvider.getInstance(),
) : AutoDisposeViewModel(application) {
    /**
     * Holds the application context, not an activity. It is used for string resources in
     * handleLogin and for building tab pages in toStartPageModelTabPages.
     */
    @SuppressLint("StaticFieldLeak")
    private val context: Context = application.applicationContext

    /**
     * Login state is read from UserManager at each call, so showAccessDialog always sees the
     * current state rather than a cached copy.
     */
    private val userManager = UserManager

    /**
     * Single slot for the pending navigation target. Deep-link, tab, custom-tab, replica and push
     * paths write to it, and consumeStartPageDestination resets it to EmptyStartPageDestination.
     */
    private val startPageDestinationSubject = StateSubject.create<StartPageDestination>()

    /**
     * Every config emission is mapped into a UI model and delivered on the main thread, to the
     * subscribers in the order they subscribed (the page is set up before a destination is shown).
     */
    val startPageUiState: EventStream<StartPageModel> =
        configurationRepository
            .pageConfigStream
            .map(::startPageConfigToStartPageModel)
            .observeOn(MainScheduler.mainThread())
            .replay(1).refCount()

    /**
     * Emits true whenever either the page UI model or the title list emits, so one stream covers
     * both sources; the value carries no other information.
     */
    val startPageViewUpdatedFlow: EventStream<Boolean> =
        EventStream.merge(startPageUiState, titleManager.observeTitles().map { true })
            .map { true }
            .observeOn(MainScheduler.mainThread())

    /**
     * Fired by reloadThumbnailsIfNeeded.
     */
    private val reloadThumbnailsIfNeededSubject = SignalSubject.create<Any>()
    val reloadThumbnailsIfNeededFlow: EventStream<Any> =
        WrappedStream(reloadThumbnailsIfNeededSubject, 1).observeOn(MainScheduler.mainThread())

    /**
     * Fired from onViewResume when the app has started before and shouldShowTitlePicker returns
     * true.
     */
    private val openSelectedTitlePickerSubject = SignalSubject.create<Any>()
    val openSelectedTitlePickerFlow: EventStream<Any> =
        WrappedStream(openSelectedTitlePickerSubject, 1).observeOn(MainScheduler.mainThread())

    /**
     * Fired from onViewResume on a first start when the app variant enables instructions.
     */
    private val openShowInstructionsSubject = SignalSubject.create<Any>()
    val openShowInstructionsFlow: EventStream<Any> =
        WrappedStream(openShowInstructionsSubject, 1).observeOn(MainScheduler.mainThread())

    /**
     * Receives the result of shouldShowTitlePicker each time removeInstructionsPage is called,
     * whether that result is true or false.
     */
    private val removeInstructionsPageSubject: SignalSubject<Boolean> = SignalSubject.create<Boolean>()
    val removeInstructionsPageFlow: EventStream<Boolean> =
        WrappedStream(removeInstructionsPageSubject, 1).observeOn(MainScheduler.mainThread())

    /**
     * Holds whether the consent intro dialog should be shown. It is recomputed on every consent
     * module status change.
     */
    private val displayConsentIntroSubject = StateSubject.create<Boolean>()
    val displayConsentIntroFlow: EventStream<Boolean> =
        WrappedStream(displayConsentIntroSubject, 1).observeOn(MainScheduler.mainThread())

    // Emits when there are new favorites to offer for transfer
    var showTransferFavoritesViewStream: EventStream<ShowFavoritesEffect> =
        RxPreferences(Preferences.getPreferences())
            .getBoolean("show_transfer_favorites", false) // Reads the current state
            .asObservable()
            .observeOn(BackgroundSchedulers.io)
            .flatMap(
                { doTransfers ->
                    if (doTransfers) {
                        // The flag is cleared before the transfer list is requested. The
                        // preference then reads false, which maps to an empty stream, so one true
                        // setting starts one transfer check.
                        Preferences.setShowTransferFavorites(false)
                        // switchMap drops the handling of an earlier list result when a newer one
                        // arrives.
                        titleManager
                            .getFavoritesTransferList()
                            .switchMap { result ->
                                if (result.indicatesSuccess()) {
                                    val favoritesToTransfer = result.data
                                    // The dialog effect is emitted only when there are new
                                    // favorites. Otherwise, and on a failed result, the transfer
                                    // starts directly and no effect reaches the screen.
                                    if (favoritesToTransfer.hasNewFavorites()) {
                                        EventStream.just(
                                            ShowFavoritesEffect(
                                                favoritesToTransfer.getNewFavorites(),
                                            ),
                                        )
                                    } else {
                                        transferTitles() // No new favorites to show dialog for
                                        EventStream.empty()
                                    }
                                } else {
                                    transferTitles() // Error or no favorites to transfer
                                    EventStream.empty()
                                }
                            }
                    } else {
                        EventStream.empty()
                    }
                },
                Int.MAX_VALUE,
            )
            .observeOn(MainScheduler.mainThread())

    /**
     * Backing value for dialog events. The screen reads it only through uiEvents, which exposes it
     * as a read-only LiveValue.
     */
    private val uiEventsSubject = MutableLiveValue<StartPageUiEvent>()

    /**
     * Starts consent tracking once at construction, so it runs for the ViewModel's whole life.
     */
    init {
        subscribeForCmpStatus()
    }

    /**
     * The emitted status itself is ignored. Each change triggers a fresh call to
     * shouldDisplayConsentIntroDialog, and that result is pushed into the state subject.
     */
    private fun subscribeForCmpStatus() {
        ConsentManagementModuleHolder.subscribeForConsentModuleStatusChanges()
            .to(AutoDisposeConverters.autoDisposable(this))
            .subscribe { cmpEvent: ConsentManagementModule.CmpModuleStatus ->
                displayConsentIntroSubject.onNext(
                    ConsentManagementModuleHolder.shouldDisplayConsentIntroDialog(),
                )
            }
    }

    /**
     * Sends the device report first, and only after it completes switches the custom push
     * provider. Push is enabled only when the user turned notifications on in storage and the OS
     * permission is granted; if either is false, the provider is disabled. If the report fails,
     * the toggle step is skipped and the error is only logged.
     */
    fun registerDeviceAndPushNotification() {
        RepositoryFactory.obtainRepo()
            .sendReport()
            .andThen(
                Completion.fromAction {
                    val enabled =
                        storageUtilsProvider.getNotificationsActivatedByUser() &&
                            notificationsPermissionProvider.hasNotificationsPermission()
                    val dispatcher: PushMessagesDispatcher =
                        PushDispatcherInstanceHolder.pushMessagesDispatcher(RepositoryFactory.obtainRepo())
                    if (enabled) {
                        dispatcher.enableCustomPushProvider()
                    } else {
                        dispatcher.disableCustomPushProvider()
                    }
                },
            )
            .observeOn(MainScheduler.mainThread())
            .to(AutoDisposeConverters.autoDisposable<Any>(this))
            .subscribe(
                { Logger.d("registerDeviceAndPushNotification: done") },
                { e -> Logger.e(e) },
            )
    }

    /**
     * Scope that ends every autoDisposable subscription made by this ViewModel.
     */
    override fun requestScope(): CompletionSource = AutoDisposeScopes.forViewModel(this)

    /**
     * Null when no config has been loaded. The helpers below then report no products and a login
     * module that is not external.
     */
    private fun getAppConfig(): AppConfig? = configurationRepository.appConfig

    private fun inAppProducts(): List<InAppProduct> =
        getAppConfig()?.inAppProducts ?: emptyList()

    private fun isLoginModuleExternal(): Boolean =
        getAppConfig()?.isLoginModuleExternal == true

    fun uiEvents(): LiveValue<StartPageUiEvent> = uiEventsSubject

    /**
     * The refresh result is discarded here; the screen's model comes from pageConfigStream, not
     * from this call. Failures are only logged.
     */
    fun fetchAppConfig(fromRefresh: Boolean) {
        configurationRepository
            .refreshAppConfig(fromRefresh)
            .to(AutoDisposeConverters.autoDisposable(this))
            .subscribe({ appConfigResult -> }, { Logger.e(it) })
    }

    /**
     * Retry passes fromRefresh = true, while onViewResume passes false.
     */
    fun retryClicked() {
        fetchAppConfig(true)
    }

    /**
     * With no issue, it starts a login if logged out and otherwise only logs. With products
     * configured, the order is: an active product for the issue's title gives the purchase dialog;
     * otherwise a logged-in user gets the subscription dialog; otherwise an external login module
     * gives the purchase dialog; otherwise login starts. Without products, a logged-out user gets
     * login and a logged-in one the subscription dialog. Example: products exist, none is active
     * for title 5, the user is logged out and login is internal, so login starts with
     * retryCallback.
     */
    fun showAccessDialog(issueInfo: IssueInfo?, retryCallback: Runnable) {
        if (issueInfo == null) {
            if (!userManager.isLoggedIn) {
                AuthorityFactory.getAuthority().login(retryCallback)
            } else {
                Logger.i("showAccessDialog: already logged in")
            }
        } else if (hasProducts()) {
            // Only products marked active whose titleIds include the issue's titleId count;
            // inactive products never lead to the purchase dialog in this branch.
            if (inAppProducts().any {
                    it.active && it.titleIds.contains(issueInfo.titleId)
                }
            ) {
                uiEventsSubject.setValue(
                    StartPageUiEvent(
                        ShowPurchaseDialog(issueInfo, retryCallback),
                    ),
                )
            } else if (userManager.isLoggedIn) {
                uiEventsSubject.setValue(StartPageUiEvent(ShowSubscriptionDialog))
            } else if (isLoginModuleExternal()) {
                uiEventsSubject.setValue(
                    StartPageUiEvent(
                        ShowPurchaseDialog(issueInfo, retryCallback),
                    ),
                )
            } else {
                AuthorityFactory.getAuthority().login(retryCallback)
            }
        } else if (!userManager.isLoggedIn) {
            AuthorityFactory.getAuthority().login(retryCallback)
        } else {
            uiEventsSubject.setValue(StartPageUiEvent(ShowSubscriptionDialog))
        }
    }

    /**
     * Parses the URI asynchronously and dispatches by destination kind. Tabs go through
     * handleTabTypeLink, replica kinds through handleReplicaDestination or openLatestIssue, and
     * screens go straight into the destination subject. Unknown destinations and parse errors are
     * only logged.
     */
    private fun handleDeeplink(deepLink: Uri) {
        Logger.d("handleDeeplink: $deepLink")
        deepLinkParser
            .parse(deepLink)
            .to(AutoDisposeConverters.autoDisposable(this))
            .subscribe(
                { destination ->
                    Logger.d("handleDeeplink: $destination")
                    when (destination) {
                        is TabDestination -> {
                            // Maps each tab destination onto a configured tab type; Search opens
                            // the ARCHIVE tab and Titles the TITLE_PAGE tab. The nested when must
                            // cover every TabDestination for type to get a value.
                            val type =
                                when (destination) {
                                    Destination.Home -> TabPage.TabPageType.START
                                    Destination.MyContent -> TabPage.TabPageType.MY_CONTENT
                                    Destination.Podcast -> TabPage.TabPageType.PODCASTS
                                    Destination.Search -> TabPage.TabPageType.ARCHIVE
                                    Destination.Settings -> TabPage.TabPageType.SETTINGS
                                    Destination.Titles -> TabPage.TabPageType.TITLE_PAGE
                                }
                            handleTabTypeLink(tabType = type)
                        }
                        is ReplicaDestination -> {
                            // Spread and Article adjust the issue request through the builder
                            // lambda, and Article also passes a sub destination with the same
                            // article id. Publication opens the issue with default settings, while
                            // LatestPublication first looks up the newest issue of the title.
                            when (destination) {
                                is Destination.CollectiveWork ->
                                    handleReplicaDestination(
                                        issueIdentifier = destination.issueIdentifier,
                                        replicaSubDestination = ReplicaSubDestination.CollectiveWork,
                                    )
                                is Destination.ReplicaOverview ->
                                    handleReplicaDestination(
                                        issueIdentifier = destination.issueIdentifier,
                                        replicaSubDestination = ReplicaSubDestination.Overview,
                                    )
                                is Destination.ReplicaSpread ->
                                    handleReplicaDestination(
                                        issueIdentifier = destination.issueIdentifier,
                                        issueSpecifierBuilderParams = {
                                            setPage(
                                                destination.spreadNumber,
                                                destination.pageNumbers,
                                            )
                                        },
                                    )
                                is Destination.Article ->
                                    handleReplicaDestination(
                                        issueIdentifier = destination.issueIdentifier,
                                        replicaSubDestination = ReplicaSubDestination.Article(
                                            destination.articleId,
                                        ),
                                        issueSpecifierBuilderParams = {
                                            setArticleId(
                                                destination.articleId,
                                            )
                                        },
                                    )
                                is Destination.Publication ->
                                    handleReplicaDestination(
                                        issueIdentifier = destination.issueIdentifier,
                                    )
                                is Destination.LatestPublication ->
                                    openLatestIssue(destination.titleId)
                            }
                        }
                        is ScreenDestination -> {
                            startPageDestinationSubject.onNext(
                                StartPageDestination.Screen(destination),
                            )
                        }
                        Destination.Unknown -> {
                            Logger.i("handleDeeplink: unknown $deepLink")
                        }
                    }
                },
                { throwable -> Logger.e(throwable) },
            )
    }

    /**
     * Waits for the first UI model, and does nothing if that model is not a Success. The target is
     * the first CUSTOM tab whose configured url parses to a Uri equal to tabBaseUri. A null or
     * unparsable url becomes null through runCatching and never matches. Uri equality compares
     * string forms, so a trailing slash or query difference prevents a match.
     */
    private fun handleCustomTabLink(tabBaseUri: Uri, uri: Uri?) {
        Logger.d("handleCustomTabLink: $tabBaseUri $uri")
        startPageUiState
            .firstElement()
            .ofType(StartPageModel.Success::class.java)
            .map { it.tabPagesModel.tabPages }
            .to(AutoDisposeConverters.autoDisposable(this))
            .subscribe(
                { tabs ->
                    val tabIndex =
                        tabs.indexOfFirst { tab ->
                            tab.type == TabPage.TabPageType.CUSTOM &&
                                kotlin
                                    .runCatching { Uri.parse(tab.customTabProperties?.url) }
                                    .getOrNull() == tabBaseUri
                        }
                    // With no matching tab, the link is dropped and only the earlier log line
                    // remains.
                    if (tabIndex >= 0) {
                        Logger.d("handleCustomTabLink: $uri")
                        startPageDestinationSubject.onNext(
                            StartPageDestination.CustomTab(tabIndex, uri),
                        )
                    }
                },
                { Logger.e(it) },
            )
    }

    /**
     * Uses the same first-model lookup as handleCustomTabLink but matches on tab type, and the
     * first tab of that type wins. Example: tabs [START, ARCHIVE, SETTINGS] with type ARCHIVE give
     * Tab(1); a type missing from the config emits nothing.
     */
    private fun handleTabTypeLink(tabType: TabPage.TabPageType) {
        Logger.d("handleTabTypeLink: $tabType")
        startPageUiState
            .firstElement()
            .ofType(StartPageModel.Success::class.java)
            .map { it.tabPagesModel.tabPages }
            .to(AutoDisposeConverters.autoDisposable(this))
            .subscribe(
                { tabs ->
                    val tabIndex = tabs.indexOfFirst { tab -> tab.type == tabType }
                    if (tabIndex >= 0) {
                        Logger.d("handleTabTypeLink: index $tabIndex")
                        startPageDestinationSubject.onNext(
                            StartPageDestination.Tab(tabIndex),
                        )
                    }
                },
                { throwable -> Logger.e(throwable) },
            )
    }

    /**
     * Each successful emission with a non-empty list opens its first issue as the latest one. An
     * empty list or a failed result only logs a warning.
     */
    private fun openLatestIssue(titleId: Int) {
        issueManager
            .requestLatestIssuesStream(titleId, 1)
            .to(AutoDisposeConverters.autoDisposable(this))
            .subscribe { issueResult: DataResult<List<IssueInfo>> ->
                if (issueResult.indicatesSuccess()) {
                    val issueList = issueResult.data
                    if (issueList.isNotEmpty()) {
                        val latestIssue = issueList[0]
                        handleReplicaDestination(
                            issueIdentifier = latestIssue.identifier,
                        )
                    } else {
                        Logger.w("openLatestIssue: no issues")
                    }
                } else {
                    Logger.w("openLatestIssue: no issues")
                }
            }
    }

    /**
     * On each resume it refreshes the config without forcing, then handles the first start or the
     * title-picker check, then checks user info in a coroutine. On a first start with instructions
     * enabled, the started-before flag is not set here, so later resumes request the instructions
     * again while it stays unset.
     */
    fun onViewResume() {
        fetchAppConfig(false)
        if (!Preferences.hasAppStartedBefore()) {
            if (appVariantConfig.getShowInstructions()) {
                openShowInstructionsSubject.onNext(true)
            } else {
                // Without instructions, the first start is marked done at once, so the next resume
                // takes the title-picker branch.
                Preferences.setAppStartedBefore(true)
            }
        } else {
            shouldShowTitlePicker()
                .to(AutoDisposeConverters.autoDisposable(this))
                .subscribe { shouldShowTitlePicker: Boolean ->
                    if (shouldShowTitlePicker) {
                        openSelectedTitlePickerSubject.onNext(true)
                    }
                }
        }

        // Launch coroutine for fetchUserInfo
        viewModelScope.launch { fetchUserInfo() }
    }

    /**
     * A Success builds the filtered tab pages, the tab bar background and selected-text colours
     * each with a default colour resource, and the top bar colour with its default. An Error
     * passes its error through unchanged.
     */
    private fun startPageConfigToStartPageModel(
        startPageConfig: StartPageConfiguration,
    ): StartPageModel =
        when (startPageConfig) {
            is StartPageConfiguration.Success -> {
                // A missing title page config counts as disabled.
                val displayTitlesPage =
                    startPageConfig.titlePage?.enabled ?: false
                StartPageModel.Success(
                    startPageConfig.startPage,
                    StartPageModel.Success.TabPagesModel(
                        toStartPageModelTabPages(
                            startPageConfig.tabPages,
                            displayTitlesPage,
                        ),
                        ColorStringValueWithDefaultColorResource(
                            startPageConfig.tabBarBackgroundColor,
                            ColorRes.tabbarBackgroundDefault,
                        ),
                        ColorStringValueWithDefaultColorResource(
                            startPageConfig.tabBarSelectedTextColor,
                            ColorRes.articlePageInvertedDialogBackground,
                        ),
                    ),
                    topBarColorWithDefault(startPageConfig.topBarColor),
                )
            }
            is StartPageConfiguration.Error -> StartPageModel.Error(startPageConfig.error)
        }

    /**
     * Always drops UNKNOWN tabs, and drops TITLE_PAGE tabs when the title page is disabled,
     * keeping the remaining order. Example: [START, UNKNOWN, TITLE_PAGE, SETTINGS] with
     * displayTitlesPage false becomes [START, SETTINGS].
     */
    private fun toStartPageModelTabPages(
        domainTabPages: List<DomainTabPage>,
        displayTitlesPage: Boolean,
    ): List<TabPage> {
        val tabPages =
            domainTabPages
                .filterNot {
                    when (it.type) {
                        DomainTabPage.TabPageType.UNKNOWN -> true
                        DomainTabPage.TabPageType.TITLE_PAGE -> !displayTitlesPage
                        else -> false
                    }
                }
        return startPageTabPagesFromDomainModels(tabPages, context)
    }

    /**
     * True only when user-selected titles are supported and the user has not selected one yet.
     * userTitle is read again on each emission.
     */
    private fun shouldShowTitlePicker(): EventStream<Boolean> =
        titleManager.supportsUserSelectedTitle().map { selectedTitleSupported ->
            selectedTitleSupported && titleManager.userTitle is UserTitleSelection.NotSelected
        }

    /**
     * Unlike shouldShowTitlePicker, this reports only whether selection is supported, without
     * checking whether a title is already chosen.
     */
    fun showTitlePicker(): EventStream<Boolean> =
        titleManager.supportsUserSelectedTitle().observeOn(MainScheduler.mainThread())

    /**
     * Starts the transfer without handling its result; a failure is not reported here.
     */
    fun transferTitles() {
        titleManager.transferFavorites()
            .to(AutoDisposeConverters.autoDisposable(this))
            .subscribe()
    }

    /**
     * Precedence is: login and logout redirects first, then an open-tab extra, then a push-message
     * extra, and finally intent.data as a deep link. A push with a custom tab base URI routes to
     * that tab and stops. A push without data opens tab 0, and a push with data falls through to
     * deep-link handling.
     */
    fun handleIntent(intent: Intent) {
        Logger.d("handleIntent: $intent")
        if (handleLogin(intent)) {
            return
        }

        // Sets the class loader before any extra is read, so app-defined Serializable and
        // Parcelable types in the bundle can be resolved.
        intent.setExtrasClassLoader(StartPageViewModel::class.java.classLoader)

        // Handle actions from extras (Tab to open or FCM push messages)
        val extras = intent.extras
        if (extras != null && !extras.isEmpty) {
            if (intent.hasExtra("se.synenia.media.reader.activity.extra.ARG_OPEN_TAB")) {
                // From SDK 34 the typed getSerializableExtra overload is used. Older versions use
                // the deprecated untyped call with a safe cast, which yields null for a value of
                // another type.
                val tabType = if (Build.VERSION.SDK_INT >= 34) {
                    intent.getSerializableExtra(
                        "se.synenia.media.reader.activity.extra.ARG_OPEN_TAB",
                        TabPage.TabPageType::class.java,
                    )
                } else {
                    @Suppress("DEPRECATION")
                    intent.getSerializableExtra(
                        "se.synenia.media.reader.activity.extra.ARG_OPEN_TAB",
                    ) as? TabPage.TabPageType
                }
                handleTabTypeLink(tabType!!)
                return
            } else if (intent.hasExtra("se.synenia.media.reader.pushmessages.extra.FCM")) {
                Logger.d("handleIntent: reading ${PushMessageMetadata::class.simpleName}")
                var pushMessageMetadata: PushMessageMetadata? = null
                // A malformed parcel is logged and sent to crash reporting. The metadata stays
                // null, so handling continues with the fallbacks below.
                try {
                    pushMessageMetadata = IntentExtras.getParcelableExtra(
                        intent,
                        "se.synenia.media.reader.pushmessages.extra.PUSH_MESSAGE_METADATA",
                        PushMessageMetadata::class.java,
                    )
                } catch (e: BadParcelableException) {
                    val message = "Can't get ${PushMessageMetadata::class.simpleName} from the intent"
                    Logger.e(message)
                    crashlytics.log("${StartPageViewModel::class.java.name}: $message")
                    crashlytics.recordException(e)
                }
                if (pushMessageMetadata != null) {
                    Logger.d(
                        "handleIntent: ${PushMessageMetadata::class.simpleName} $pushMessageMetadata",
                    )
                    // Every push open with readable metadata is reported to analytics before
                    // routing, including opens that end in a custom tab.
                    Analytics.sendPushMessageOpen(
                        pushMessageMetadata.uid,
                        pushMessageMetadata.sentAt,
                        pushMessageMetadata.title,
                        pushMessageMetadata.body,
                    )
                    // The base URI selects the custom tab, and intent.data, which may be null, is
                    // passed along as the page to show in it.
                    if (pushMessageMetadata.customTabBaseUri != null) {
                        handleCustomTabLink(
                            pushMessageMetadata.customTabBaseUri,
                            intent.data,
                        )
                        return
                    }
                }

                // If it's a push message without custom tab info but with data,
                // It might be a regular deep link, so check intent.data
                if (intent.data == null) {
                    // Without data, open the first tab as a fallback.
                    startPageDestinationSubject.onNext(StartPageDestination.Tab(0))
                    return
                }
                // If there is data with the push message, fall through to handle it as a deep
                // link.
            }
            // If extras are not empty but don't match known types, fall through to check
            // intent.data
        }

        // Handle deep link from intent data if no other specific action was taken
        val data = intent.data
        if (data != null) {
            handleDeeplink(data)
        }
    }

    /**
     * Acts only on ACTION_VIEW intents whose URI has a last path segment. "login" or the
     * configured login suffix exchanges the code, passing state even when it is null, or shows a
     * login failure when the code is missing or empty. The logout suffix completes the logout, and
     * "logout_error" or the configured error suffix shows a logout failure. Returning true
     * consumes the intent; any other path returns false so handleIntent goes on.
     */
    private fun handleLogin(intent: Intent): Boolean {
        // Check if the Intent is a login or logout redirect
        if (intent.action == Intent.ACTION_VIEW) {
            val data = intent.data ?: return false
            val lastPathSegment = data.lastPathSegment ?: return false
            Logger.d("handleLogin: $data")
            if (
                lastPathSegment == "login" ||
                lastPathSegment == appVariantConfig.getAuthRedirectLoginPathSuffix()
            ) {
                val code = data.getQueryParameter("code")
                val state = data.getQueryParameter("state")
                if (code != null && code.isNotEmpty()) {
                    AuthorityFactory.getAuthority().handleLoginCodeFromRedirect(code, state)
                } else {
                    SnackBarHelper.showSnackBar(context.getString(R.string.login_failed_general))
                }
                // Login matching comes before the logout checks, so if a configured logout suffix
                // equals the login one, the login branch wins.
                return true
            }
            if (lastPathSegment == appVariantConfig.getAuthRedirectLogoutPathSuffix()) {
                AuthorityFactory.getAuthority().handleLogoutSuccessFromRedirect()
                return true
            }
            if (
                lastPathSegment == "logout_error" ||
                lastPathSegment == appVariantConfig.getAuthRedirectLogoutErrorPathSuffix()
            ) {
                SnackBarHelper.showSnackBar(context.getString(R.string.logout_failed_general))
                return true
            }
        }
        return false
    }

    /**
     * Emits a replica [StartPageDestination] once the issue has been obtained.
     * @param issueIdentifier The Replica issue to open.
     * @param replicaSubDestination Optional part of the issue to show, such as an article or the overview.
     * @param issueSpecifierBuilderParams Adjusts the issue request, for example to select a spread or an article.
     */
    private fun handleReplicaDestination(
        issueIdentifier: IssueIdentifier,
        replicaSubDestination: ReplicaSubDestination? = null,
        issueSpecifierBuilderParams: IssueDownloadService.IssueSpecifier.() -> IssueDownloadService.IssueSpecifier = { this },
    ) {
        // Builds an issue request for the identifier, lets the caller's lambda adjust it,
        // registers a callback and starts the fetch. The destination is emitted only from that
        // callback, with the spread, page and article indexes that the download service supplies.
        // The default lambda returns the request unchanged.
        IssueDownloadService.forIssue(issueIdentifier)
            .issueSpecifierBuilderParams()
            .with { identifier, issue, spreadIndex, pageIndex, articleIndex ->
                startPageDestinationSubject.onNext(
                    StartPageDestination.Replica(
                        identifier,
                        issue,
                        spreadIndex,
                        pageIndex,
                        articleIndex,
                        subDestination = replicaSubDestination,
                    ),
                )
            }
            .fetch()
    }

    /**
     * Returns true when the cached user info version code differs from the app's version code.
     */
    private fun appVersionChangedSinceLastUserInfoWasFetched(): Boolean =
        Preferences.getCachedUserInfoVersionCode().toLong() != appVariantConfig.getVersionCode()

    /**
     * @return true when the user check date stored in shared preferences is older than one day.
     */
    private fun storedUserInfoIsOlderThanADay(): Boolean =
        Preferences.getUserCheckDate().isBefore(LocalDate.now().minusDays(1))

    /**
     * Either condition triggers a refresh. Example: if today is the 10th, a stored check date of
     * the 9th is not before the 9th, so it is not too old, while the 8th is. A check date from
     * today with a cached version code different from the app's still returns true.
     */
    private fun shouldUserInfoBeUpdated(): Boolean =
        storedUserInfoIsOlderThanADay() || appVersionChangedSinceLastUserInfoWasFetched()

    /**
     * Runs on the IO dispatcher because blockingRequestUserInfo blocks its thread. When neither
     * condition holds, no request is made.
     */
    private fun fetchUserInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            if (shouldUserInfoBeUpdated()) {
                RepositoryFactory.obtainRepo().blockingRequestUserInfo()
            }
        }
    }

    /**
     * A null config counts as having no products.
     */
    fun hasProducts(): Boolean {
        val appConfig = getAppConfig()
        return appConfig?.hasProducts() ?: false
    }

    /**
     * Placeholder destination that marks the current destination as consumed; it is filtered out
     * of [consumeStartPageDestination].
     */
    data object EmptyStartPageDestination : StartPageDestination

    /**
     * Emits a bare signal; the true value has no meaning of its own.
     */
    fun reloadThumbnailsIfNeeded() {
        reloadThumbnailsIfNeededSubject.onNext(true)
    }

    /**
     * Hands out the latest pending destination only while the page config is a Success. Once
     * handed out the subject is overwritten with EmptyStartPageDestination, so a destination
     * already replayed is not handed out again to a later subscriber. Errors and other states
     * yield nothing.
     */
    fun consumeStartPageDestination(): EventStream<StartPageDestination> =
        WrappedStream(
            startPageUiState
                .switchMap(
                    { state ->
                        if (state is StartPageModel.Success) {
                            // The filter drops the placeholder, so subscribers only ever see real
                            // destinations. The subject calls doOnSubscribe before it replays its
                            // value, so the value is consumed as it is handed out instead.
                            startPageDestinationSubject
                                .filter { it != EmptyStartPageDestination }
                                .doOnNext {
                                    // Replace the current destination with the empty one once handed out
                                    startPageDestinationSubject.onNext(EmptyStartPageDestination)
                                }
                        } else {
                            // Non-Success models give an empty inner stream. Because of switchMap,
                            // a later Error also ends the subject subscription that an earlier
                            // Success started.
                            EventStream.empty()
                        }
                    },
                ),
            0,
        )

    /**
     * Forwards each fresh shouldShowTitlePicker result, true or false, to
     * removeInstructionsPageFlow.
     */
    fun removeInstructionsPage() {
        shouldShowTitlePicker()
            .to(AutoDisposeConverters.autoDisposable(this))
            .subscribe { removeInstructionsPageSubject.onNext(it) }
    }

    /**
     * ShowSubscriptionDialog and ShowPurchaseDialog, declared below, are the side effects that
     * showAccessDialog emits.
     */
    sealed interface StartPageSideEffect

    /**
     * Wraps a side effect as a UiOneTimeEvent so it can be stored in uiEventsSubject.
     */
    data class StartPageUiEvent(val sideEffect: StartPageSideEffect) :
        UiOneTimeEvent<StartPageSideEffect>(sideEffect)

    data object ShowSubscriptionDialog : StartPageSideEffect

    /**
     * retryCallback is passed through unchanged from showAccessDialog together with the issue that
     * was denied.
     */
    data class ShowPurchaseDialog(val issueInfo: IssueInfo, val retryCallback: Runnable) :
        StartPageSideEffect
}
