/*
 * Holds the app configuration and turns it into many per-feature streams. The constructor builds
 * an API client seeded with whatever config is stored locally, plus a session manager around it.
 * It then derives every flow from the shared ConfigSubject, each through its own selector.
 * fetchAppConfigResult asks the server through the session's current API and handles auth and
 * connectivity failures. getAppConfig and loadStoredAppConfig supply a cached copy parsed from
 * stored JSON.
 */
package unnamed;

import java.io.FileNotFoundException;

import se.synenia.prenly.domain.configuration.model.ArchiveConfiguration;
import se.synenia.prenly.domain.model.AppConfig;
import se.synenia.prenly.domain.model.HttpError;
import se.synenia.prenly.domain.model.net.DataResult;
import se.synenia.prenlyapi.api.PrenlyRestApiImpl;
import se.synenia.storage.model.appconfig.AppConfigurationStorage;

public final class ConfigProvider {
    public final StorageUtilsProvider storageUtils;
    public final MissingAppConfigHandler missingAppConfigHandler;
    public final MediaHostHandler mediaHostHandler;
    public final CmpUpdater cmpUpdater;
    public final UserManagerProvider userManager;
    public final AppSettings appVariantConfig;
    public final ReaderAnalyticsProvider analyticsProvider;
    public final RepositoryEventBusProvider eventBusProvider;
    public final TitleCacheUpdateTrigger titleCacheUpdateTrigger;

    public final ConfigSubject subject;

    public final ValueFlow appConfigFlow;
    public final ErrorFlow errorFlow;
    public final ResultFlow userFlow;
    public final ResultFlow loginFlow;
    public final CombinedFlow archiveConfigFlow;
    public final ValueFlow mediaHostFlow;
    public final ResultFlow titleFlow;
    public final ResultFlow downloadFlow;
    public final ResultFlow libraryFlow;
    public final ResultFlow bookmarkFlow;
    public final ResultFlow settingsFlow;
    public final ResultFlow syncFlow;
    public final ResultFlow offlineFlow;
    public final ResultFlow consentFlow;

    public final MultiStateHolder apiClient;
    public final SessionManager sessionHolder;

    /**
     * Stays null until getAppConfig finds a stored config; only non-null values are ever cached.
     */
    public AppConfig cachedAppConfig;

    public ConfigProvider(
            StorageUtilsProvider storageUtilsProvider,
            MissingAppConfigHandler missingAppConfigHandler,
            MediaHostHandler mediaHostHandler,
            CmpUpdater cmpUpdater,
            UserManagerProvider userManagerProvider,
            ApiConfiguration apiConfiguration,
            AppSettings appVariantConfig,
            ReaderAnalyticsProvider analyticsProvider,
            RepositoryEventBusProvider eventBusProvider,
            TitleCacheUpdateTrigger titleCacheUpdateTrigger,
            RepositoryContextTokenStorageProvider contextTokenStorageProvider,
            ApplicationCoroutineScope applicationCoroutineScope
    ) {
        I40.u(storageUtilsProvider, "storageUtilsProvider");
        I40.u(missingAppConfigHandler, "missingAppConfigHandler");
        I40.u(mediaHostHandler, "mediaHostHandler");
        I40.u(cmpUpdater, "cmpUpdater");
        I40.u(userManagerProvider, "userManagerProvider");
        I40.u(apiConfiguration, "apiConfiguration");
        I40.u(appVariantConfig, "appVariantConfig");
        I40.u(analyticsProvider, "analyticsProvider");
        I40.u(eventBusProvider, "eventBusProvider");
        I40.u(titleCacheUpdateTrigger, "titleCacheUpdateTrigger");
        I40.u(contextTokenStorageProvider, "contextTokenStorageProvider");
        I40.u(applicationCoroutineScope, "applicationCoroutineScope");

        this.storageUtils = storageUtilsProvider;
        this.missingAppConfigHandler = missingAppConfigHandler;
        this.mediaHostHandler = mediaHostHandler;
        this.cmpUpdater = cmpUpdater;
        this.userManager = userManagerProvider;
        this.appVariantConfig = appVariantConfig;
        this.analyticsProvider = analyticsProvider;
        this.eventBusProvider = eventBusProvider;
        this.titleCacheUpdateTrigger = titleCacheUpdateTrigger;
        // The subject has to exist before the flows below, because each of them is built from it.
        this.subject = ConfigSubject.create();

        // Initialize dependencies.
        MultiStateHolder multiStateHolder = new MultiStateHolder(
                apiConfiguration,
                loadStoredAppConfig()
        );
        this.apiClient = multiStateHolder;
        this.sessionHolder = new SessionManager(
                multiStateHolder,
                contextTokenStorageProvider,
                applicationCoroutineScope
        );

        // Initialize flows.
        CombinedFlow value = new SubjectFlow(subject, 1)
                .startWith(DispatchingHolder.VARIANT_2)
                .map(AppConfigMapper.INSTANCE);
        a50 subscription = dR0.b;
        CombinedFlow observeOn = value.observeOn(subscription);
        CombinedFlow config = new SubjectFlow(subject, 1).observeOn(subscription);
        this.appConfigFlow = observeOn.map(AppConfigSelector.INSTANCE).observeOn(subscription);
        this.userFlow = config.map(UserSelector.INSTANCE);
        // errorFlow is the only flow subscribed here, and it hands this provider to
        // StartPageConfigConsumer. Fields assigned after this line are not yet set at the moment
        // of subscribing.
        this.errorFlow = config.map(ErrorSelector.INSTANCE).subscribe(new StartPageConfigConsumer(this), Utils.errorAction, Utils.completeAction);
        this.loginFlow = config.map(LoginSelector.INSTANCE);

        ResultFlow archiveSelected = ((CombinedFlow) observeOn).map(ArchiveSelector.INSTANCE);
        // The archive flow pairs a fixed default, ArchiveConfiguration(false, false, null), with
        // the selected archive value.
        this.archiveConfigFlow = CombinedFlow.combineLatest(CombinedFlow.just(new ArchiveConfiguration(false, false, null)), archiveSelected);
        this.mediaHostFlow = ((CombinedFlow) observeOn).map(MediaHostSelector.INSTANCE).observeOn(subscription);
        this.titleFlow = ((CombinedFlow) observeOn).map(TitleSelector.INSTANCE);
        this.downloadFlow = ((CombinedFlow) observeOn).map(DownloadSelector.INSTANCE);
        this.libraryFlow = ((CombinedFlow) observeOn).map(LibrarySelector.INSTANCE);

        this.bookmarkFlow = ((CombinedFlow) observeOn).map(BookmarkSelector.INSTANCE);
        this.settingsFlow = ((CombinedFlow) observeOn).map(SettingsSelector.INSTANCE);
        this.syncFlow = ((CombinedFlow) observeOn).map(SyncSelector.INSTANCE);
        this.offlineFlow = ((CombinedFlow) observeOn).map(OfflineSelector.INSTANCE);
        this.consentFlow = ((CombinedFlow) observeOn).map(ConsentSelector.INSTANCE);
    }

    public final DataResult fetchAppConfigResult(boolean forLoggedInUser) {
        // Uses whichever API the session holds at call time, so a session change between calls
        // changes which client is asked.
        ConfigSingle appConfigMeta = ((PrenlyRestApiImpl) sessionHolder.api.getValue()).appConfiguration().map(new ConfigMapper(this, 5)).subscribeOn(dR0.b);
        RepositoryEventBusProvider repositoryEventBusProvider = this.eventBusProvider;
        UserManagerProvider userManagerProvider = this.userManager;
        ReaderAnalyticsProvider readerAnalyticsProvider = this.analyticsProvider;
        MultiStateHolder multiStateHolder = new MultiStateHolder(repositoryEventBusProvider, userManagerProvider, readerAnalyticsProvider);
        CombinedFlow combinedFlow = (CombinedFlow) multiStateHolder.apply(appConfigMeta);
        // The result is read synchronously from the flow, so this call blocks until the request
        // finishes.
        DataResult dataResultValue = (DataResult) combinedFlow.getValue();
        if (dataResultValue.indicatesSuccess()) {
            return dataResultValue;
        }
        Throwable error = dataResultValue.getError();
        // An invalid token logs the user out locally and is reported to analytics. For a logged-in
        // request there is one retry with forLoggedInUser false. That retry passes false, so the
        // recursion stops after one level, and its result is returned as is.
        if (error instanceof HttpError.InvalidAuthTokenError) {
            userManagerProvider.logoutLocally();
            readerAnalyticsProvider.apiTokenInvalid();
            if (forLoggedInUser) {
                return fetchAppConfigResult(false);
            }
        }
        // Only an unreachable server whose cause is a FileNotFoundException posts the no-internet
        // event; the failed result is still returned.
        if ((error instanceof HttpError.ServerUnreachableError) && (((HttpError.ServerUnreachableError) error).getCause() instanceof FileNotFoundException)) {
            repositoryEventBusProvider.postNoInternetConnection();
        }
        return dataResultValue;
    }

    public final AppConfig getAppConfig() {
        // When storage has no config, the handler runs and null is returned. Nothing is cached, so
        // every later call reads storage again and may call the handler again.
        if (cachedAppConfig == null) {
            cachedAppConfig = loadStoredAppConfig();
            if (cachedAppConfig == null) {
                missingAppConfigHandler.handleMissingAppConfig();
            }
        }
        return cachedAppConfig;
    }

    public final AppConfig loadStoredAppConfig() {
        String appConfig = storageUtils.readStoredAppConfig();
        if (appConfig != null) {
            try {
                // The stored JSON is decoded with the AppConfigurationStorage serializer and then
                // converted to the domain AppConfig.
                return AppConfigConverter.toAppConfig((AppConfigurationStorage) Checks.buildJson(LazyAccessor.requireInstance(JsonConfig.DEFAULT), new ModuleLambda(6)).b(AppConfigurationStorage.Companion.serializer(), appConfig));
            } catch (Exception e) {
                "Couldn't parse stored appConfig, removing the file. Json content: ".concat(appConfig);
                LogTree.logError(new Object[0]);
                // Any parse or conversion failure deletes the stored file, so the next call does
                // not meet the same bad content.
                storageUtils.clearStoredAppConfig();
            }
        }
        return null;
    }
}
