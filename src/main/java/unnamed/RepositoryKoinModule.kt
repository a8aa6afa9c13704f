/*
 * Declares a Koin module that pulls in ApiKoinModule's definitions and provides ConfigProvider.
 * Koin resolves each of configProvider's twelve parameters from its graph and passes them to the
 * constructor in the same order.
 */
package unnamed

import org.koin.core.annotation.Module
import org.koin.core.annotation.Single
import se.synenia.prenlyapi.di.module.ApiKoinModule

/** Koin definitions of the repository layer: the app config provider, over the API layer's client. */
@Module(includes = [ApiKoinModule::class])
class RepositoryKoinModule {
    @Single
    fun configProvider(
        storageUtilsProvider: StorageUtilsProvider,
        missingAppConfigHandler: MissingAppConfigHandler,
        mediaHostHandler: MediaHostHandler,
        cmpUpdater: CmpUpdater,
        userManagerProvider: UserManagerProvider,
        apiConfiguration: ApiConfiguration,
        appVariantConfig: AppSettings,
        analyticsProvider: ReaderAnalyticsProvider,
        eventBusProvider: RepositoryEventBusProvider,
        titleCacheUpdateTrigger: TitleCacheUpdateTrigger,
        contextTokenStorageProvider: RepositoryContextTokenStorageProvider,
        applicationCoroutineScope: ApplicationCoroutineScope,
    ) = ConfigProvider(storageUtilsProvider, missingAppConfigHandler, mediaHostHandler, cmpUpdater, userManagerProvider,
        apiConfiguration, appVariantConfig, analyticsProvider, eventBusProvider, titleCacheUpdateTrigger,
        contextTokenStorageProvider, applicationCoroutineScope)
}
