/*
 * Holds the app configuration and turns it into many per-feature streams. The constructor builds
 * an API client seeded with whatever config is stored locally, plus a session manager around it.
 * It then derives every flow from the shared ConfigSubject, each through its own selector.
 * fetchAppConfigResult asks the server through the session's current API and handles auth and
 * connectivity failures. getAppConfig and loadStoredAppConfig supply a cached copy parsed from
 * stored JSON.
 */
package unnamed;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.List;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import kotlin.Unit;
import kotlinx.serialization.json.Json;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.prenly.domain.configuration.model.ArchiveConfiguration;
import se.synenia.prenly.domain.configuration.model.StartPageConfiguration;
import se.synenia.prenly.domain.model.AppConfig;
import se.synenia.prenly.domain.model.AppConfigResult;
import se.synenia.prenly.domain.model.AppConfigSettings;
import se.synenia.prenly.domain.model.HttpError;
import se.synenia.prenly.domain.model.net.DataResult;
import se.synenia.prenly.domain.reporting.model.AnalyticsSettings;
import se.synenia.prenly.domain.serialization.JsonKt;
import se.synenia.prenlyapi.api.PrenlyRestApiImpl;
import se.synenia.storage.model.appconfig.AppConfigurationStorage;

public final class ConfigProvider {
    private static final Json STORAGE_JSON = kotlinx.serialization.json.JsonKt.Json(JsonKt.getDefaultJson(Json.Default), builder -> {
        builder.setCoerceInputValues(true);
        return Unit.INSTANCE;
    });

    public final StorageUtilsProvider storageUtils;
    public final MissingAppConfigHandler missingAppConfigHandler;
    public final MediaHostHandler mediaHostHandler;
    public final CmpUpdater cmpUpdater;
    public final UserManagerProvider userManager;
    public final AppSettings appVariantConfig;
    public final ReaderAnalyticsProvider analyticsProvider;
    public final RepositoryEventBusProvider eventBusProvider;
    public final TitleCacheUpdateTrigger titleCacheUpdateTrigger;

    public final BehaviorSubject<AppConfigResult> subject;

    public final Observable<Boolean> appConfigFlow;
    public final Disposable errorFlow;
    public final Observable<ArchiveConfiguration> archiveConfigFlow;
    public final Observable<AppConfigSettings> settingsFlow;
    public final Observable<StartPageConfiguration> pageConfigStream;
    public final Observable<List<Integer>> advertisingTitleIds;
    public final Observable<AnalyticsSettings> prenlyAnalyticsSettings;
    public final ConfigurationCache configurationCache = new ConfigurationCache();

    public final ApiConfigurationHolder apiClient;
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
        this.subject = BehaviorSubject.create();

        // Initialize dependencies.
        ApiConfigurationHolder multiStateHolder = new ApiConfigurationHolder(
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
        Observable<AppConfig> value = subject.hide().ofType(AppConfigResult.Success.class)
                .map(AppConfigResult.Success::getAppConfig)
                .startWith(Maybe.fromCallable(this::loadStoredAppConfig));
        Scheduler subscription = Schedulers.io();
        Observable<AppConfig> observeOn = value.observeOn(subscription);
        Observable<AppConfigResult> config = subject.hide().observeOn(subscription);
        this.appConfigFlow = observeOn.map(AppConfigSelector.INSTANCE).observeOn(subscription);
        this.pageConfigStream = config.map(ErrorSelector.INSTANCE);
        // errorFlow is the only flow subscribed here, and it hands this provider to
        // StartPageConfigConsumer. Fields assigned after this line are not yet set at the moment
        // of subscribing.
        this.errorFlow = config.map(ErrorSelector.INSTANCE).subscribe(new StartPageConfigConsumer(this));

        Observable<ArchiveConfiguration> archiveSelected = observeOn.map(ArchiveSelector.INSTANCE);
        // The archive flow pairs a fixed default, ArchiveConfiguration(false, false, null), with
        // the selected archive value.
        this.archiveConfigFlow = Observable.concat(Observable.just(new ArchiveConfiguration(false, false, null)), archiveSelected);

        this.settingsFlow = observeOn.map(SettingsSelector.INSTANCE);
        this.advertisingTitleIds = observeOn.map(appConfig -> appConfig.titlesWithAds);
        this.prenlyAnalyticsSettings = observeOn.map(appConfig -> new AnalyticsSettings(appConfig.statistics, appConfig.getAppName(), appConfig.getAppBaseUrl()));
    }

    public final ConfigurationCache getCache() {
        return configurationCache;
    }

    /**
     * Asks the server unless a fresh config is held and no refresh is asked for. A fetched config
     * is stored and, like a failure, published to the config streams.
     */
    public final Single<AppConfigResult> refreshAppConfig(boolean fromRefresh) {
        return Single.fromCallable(() -> {
            AppConfig current = cachedAppConfig;
            if (!fromRefresh && current != null && !configurationCache.isStale()) {
                return (AppConfigResult) new AppConfigResult.Success(current);
            }
            // An invalid token can only come back when one was sent, so the retry without it is allowed.
            DataResult<AppConfig> result = fetchAppConfigResult(true);
            AppConfigResult appConfigResult;
            if (result.indicatesSuccess()) {
                AppConfig appConfig = result.getData();
                storageUtils.storeAppConfig(STORAGE_JSON.encodeToString(AppConfigurationStorage.Companion.serializer(), AppConfigMapper.toAppConfigurationStorage(appConfig)));
                cachedAppConfig = appConfig;
                Preferences.setSharingEnabled(appConfig.isSharingEnabled());
                configurationCache.setStale(false);
                apiClient.update(appConfig);
                appConfigResult = new AppConfigResult.Success(appConfig);
            } else {
                appConfigResult = new AppConfigResult.Failure(result.getError());
            }
            subject.onNext(appConfigResult);
            return appConfigResult;
        }).subscribeOn(Schedulers.io());
    }

    public final DataResult fetchAppConfigResult(boolean forLoggedInUser) {
        // Uses whichever API the session holds at call time, so a session change between calls
        // changes which client is asked.
        Single<AppConfig> appConfigMeta = ((PrenlyRestApiImpl) sessionHolder.api.getValue()).appConfiguration().map(AppConfigurationMapper::toAppConfig).subscribeOn(Schedulers.io());
        RepositoryEventBusProvider repositoryEventBusProvider = this.eventBusProvider;
        UserManagerProvider userManagerProvider = this.userManager;
        ReaderAnalyticsProvider readerAnalyticsProvider = this.analyticsProvider;
        Single<DataResult<AppConfig>> combinedFlow = ErrorMapper.toDataResult(appConfigMeta);
        // The result is read synchronously from the flow, so this call blocks until the request
        // finishes.
        DataResult dataResultValue = combinedFlow.blockingGet();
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
        // Only an unreachable server whose cause is a host resolution or connect failure posts the
        // no-internet event; the failed result is still returned.
        if ((error instanceof HttpError.ServerUnreachableError) && (((HttpError.ServerUnreachableError) error).getCause() instanceof UnknownHostException || ((HttpError.ServerUnreachableError) error).getCause() instanceof ConnectException)) {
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
                return AppConfigConverter.toAppConfig((AppConfigurationStorage) STORAGE_JSON.decodeFromString(AppConfigurationStorage.Companion.serializer(), appConfig));
            } catch (Exception e) {
                "Couldn't parse stored appConfig, removing the file. Json content: ".concat(appConfig);
                SupportLogger.logError(new Object[0]);
                // Any parse or conversion failure deletes the stored file, so the next call does
                // not meet the same bad content.
                storageUtils.clearStoredAppConfig();
            }
        }
        return null;
    }
}
