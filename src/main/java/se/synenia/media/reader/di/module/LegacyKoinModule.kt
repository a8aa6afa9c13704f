/*
 * Registers singletons with Koin. It wraps existing global objects and getInstance singletons, and
 * gives the repository layer small anonymous implementations of its hooks. Definitions marked
 * createdAtStart are built when Koin starts, and they pull in their own dependencies, such as
 * Repository, at that point. The repository is assembled from the config provider's current API
 * settings and session. Several hooks route events back to Crashlytics, the EventBus and the title
 * cache.
 */
package se.synenia.media.reader.di.module

import android.app.Application
import android.content.Context
import org.koin.core.annotation.Module
import org.koin.core.annotation.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import se.synenia.media.reader.ads.AdsManager
import se.synenia.media.reader.appupdatemanager.SyneniaUpdateManager
import se.synenia.media.reader.appupdatemanager.storage.AppUpdateManagerStorage
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterManagerImpl
import se.synenia.media.reader.automaticdownloadmanager.AutomaticDownloadManagerImpl
import se.synenia.media.reader.base.ssl.PrenlySSLConfigurationProvider
import se.synenia.media.reader.base.ssl.SslData
import se.synenia.media.reader.automaticdownloadmanager.storage.AutomaticDownloadPreferenceStorage
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleFactory
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.media.reader.database.TitleCache
import se.synenia.media.reader.event.net.NoInternetConnectionEvent
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.net.authorization.AuthorityFactory
import se.synenia.media.reader.podcastmanager.PodcastManager
import se.synenia.media.reader.pushmessages.PushDispatcherInstanceHolder
import se.synenia.media.reader.replica.renderer.cache.RenderCache
import se.synenia.media.reader.reporting.Analytics
import se.synenia.media.reader.reporting.Crashlytics
import se.synenia.media.reader.repository.PrenlyRepository
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.titlemanager.TitleManagerImpl
import se.synenia.media.reader.titlemanager.api.RepositoryTitleApi
import se.synenia.media.reader.titlemanager.storage.DatabaseTitleStorage
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.media.reader.utils.Preferences
import se.synenia.media.reader.utils.RepositoryStorageUtilsProvider
import se.synenia.prenly.domain.model.Repository
import se.synenia.prenlyapi.api.RestApiFactory
import unnamed.CmpUpdater
import unnamed.ConfigProvider
import unnamed.MediaHostHandler
import unnamed.MissingAppConfigHandler
import unnamed.ReaderAnalyticsProvider
import unnamed.ReporterInitConfiguration
import unnamed.RepositoryContextTokenStorageProvider
import unnamed.RepositoryEventBusProvider
import unnamed.TitleCacheUpdateTrigger
import unnamed.TtsManager

/** The app's singletons from before Koin: managers, reporting and the repository layer's hooks into the app. */
@Module
class LegacyKoinModule : KoinComponent {
    @Single(createdAtStart = true)
    fun crashlytics() = Crashlytics

    /**
     * Koin resolves configProvider before this body runs. init runs once because the definition is
     * single, and the Analytics object itself is returned.
     */
    @Single(createdAtStart = true)
    fun analytics(context: Context, configProvider: ConfigProvider): Analytics {
        Analytics.init(context, listOf(ReporterInitConfiguration()))
        return Analytics
    }

    @Single(createdAtStart = true)
    fun consentManagementModuleHolder(factory: ConsentManagementModuleFactory) = ConsentManagementModuleHolder.init(factory)

    @Single(createdAtStart = true)
    fun renderCache(context: Context) = RenderCache(context)

    @Single(createdAtStart = true)
    fun ttsManager(context: Context, application: Application) = TtsManager(context, Preferences.getPreferences())

    /**
     * getInstance returns the shared manager, and setup wires its storage, automatic downloads and
     * API. Because this is created at start, the repository is built at start too.
     */
    @Single(createdAtStart = true)
    fun titleManager(context: Context, repository: Repository): TitleManagerImpl = TitleManagerImpl.getInstance().apply {
        setup(DatabaseTitleStorage(), AutomaticDownloadManagerImpl(AutomaticDownloadPreferenceStorage()), RepositoryTitleApi(repository))
    }

    @Single(createdAtStart = true)
    fun prenlyIssueManager() = PrenlyIssueManager.getInstance()

    /**
     * Each report of an invalid API token is recorded with Crashlytics as an IllegalStateException
     * rather than thrown.
     */
    @Single
    fun readerAnalyticsProvider() = object : ReaderAnalyticsProvider {
        override fun apiTokenInvalid() = Crashlytics.recordException(IllegalStateException("API token invalid"))
    }

    @Single
    fun repositoryEventBusProvider() = object : RepositoryEventBusProvider {
        // A new event is built on each call and posted on the same default bus that eventBus below
        // returns.
        override fun postNoInternetConnection() = EventBus.getDefault().post(NoInternetConnectionEvent.autoDetermineCause())
    }

    /**
     * An empty object body compiles only because the interface gives every member a default, so
     * these hooks keep those defaults.
     */
    @Single
    fun repositoryContextTokenStorageProvider() = object : RepositoryContextTokenStorageProvider {}

    @Single
    fun mediaHostHandler() = object : MediaHostHandler {}

    /** The start page shows its no-config view from the failed config result, so nothing more is done here. */
    @Single
    fun missingAppConfigHandler() = object : MissingAppConfigHandler {
        override fun handleMissingAppConfig() = Unit
    }

    @Single
    fun cmpUpdater() = object : CmpUpdater {}

    @Single
    fun titleCacheUpdateTrigger() = object : TitleCacheUpdateTrigger {
        // true is passed to update and both callback arguments are ignored, so the caller learns
        // nothing of the outcome.
        override fun forceTitleCacheUpdate() = TitleCache.update(true) { _, _ -> }
    }

    @Single(createdAtStart = true)
    fun pushMessagesDispatcher(context: Context, repository: Repository) = PushDispatcherInstanceHolder.pushMessagesDispatcher(repository)

    @Single
    fun archiveFilterManager() = ArchiveFilterManagerImpl()

    @Single
    fun storageUtilsProvider() = RepositoryStorageUtilsProvider(get())

    /** Over the REST client of the API settings that the config provider holds now. */
    @Single
    fun repository(): Repository {
        // The API config and the session api are read once, as current values. Because this
        // definition is single, later changes to either never reach this repository.
        val configProvider = get<ConfigProvider>()
        // Creation fails unless a definition is registered under the name PrenlyApi.
        val serviceApi = RestApiFactory.createServiceApi(configProvider.apiClient.getApiConfigFlow().value, get(named("PrenlyApi")))
        // This builds its own RepositoryStorageUtilsProvider rather than the storageUtilsProvider
        // singleton. The lambda asks the config provider for the app config each time it runs.
        return PrenlyRepository(configProvider.sessionHolder.api.value, serviceApi, RepositoryStorageUtilsProvider(get())) {
            configProvider.getAppConfig()
        }
    }

    @Single
    fun adsManager(configProvider: ConfigProvider) = AdsManager(configProvider)

    @Single
    fun podcastManager(repository: Repository) = PodcastManager(repository)

    @Single
    fun appUpdateManager(context: Context) = SyneniaUpdateManager(AppUpdateManagerStorage(context), get())

    /**
     * AuthorityFactory and UserManager are used as values, so Koin hands out those objects
     * themselves rather than new instances.
     */
    @Single
    fun authorityFactory() = AuthorityFactory

    /**
     * Koin consumers and direct EventBus.getDefault callers share one bus.
     */
    @Single
    fun eventBus(): EventBus = EventBus.getDefault()

    @Single
    fun userManager() = UserManager

    /** The platform's TLS setup: the app pins no certificates of its own. */
    @Single
    fun sslConfigurationProvider() = object : PrenlySSLConfigurationProvider {
        override val sslData: SslData? = null
    }
}
