/*
 * Builds the app's ConfigProvider and an ApiConfiguration for tests. testConfigProvider gives the
 * provider a storage object backed by AppConfigFile, and anonymous objects whose overridden
 * methods do nothing for its other collaborators. apiConfiguration points both base URLs at a
 * started Backend.
 */
package se.synenia.media.reader.testutil

import org.robolectric.RuntimeEnvironment
import se.synenia.media.reader.di.module.AppKoinModule
import se.synenia.media.reader.utils.DefaultApiConfiguration
import stubs.backend.Backend
import unnamed.ApiConfiguration
import unnamed.AppConfigFile
import unnamed.ApplicationCoroutineScope
import unnamed.CmpUpdater
import unnamed.ConfigProvider
import unnamed.MediaHostHandler
import unnamed.MissingAppConfigHandler
import unnamed.ReaderAnalyticsProvider
import unnamed.RepositoryContextTokenStorageProvider
import unnamed.RepositoryEventBusProvider
import unnamed.StorageUtilsProvider
import unnamed.TitleCacheUpdateTrigger
import unnamed.UserManagerProvider

/**
 * The app's config provider on the backend that reader.api.url points at, storing the config in the app's files;
 * the reader has turned notifications on or off as given.
 */
fun testConfigProvider(notificationsActivated: Boolean = true): ConfigProvider {
    val context = RuntimeEnvironment.getApplication()
    val file = AppConfigFile(context)
    // Config reads, writes and clears go to the app's config file; top bar colours and
    // notification changes are dropped, and the notifications flag always reads back the given
    // value.
    val storage = object : StorageUtilsProvider {
        override fun readStoredAppConfig() = file.readStoredAppConfig()
        override fun storeAppConfig(json: String) = file.storeAppConfig(json)
        override fun clearStoredAppConfig() = file.clearStoredAppConfig()
        override fun storeConfigTopBarColors(topBarColor: String?, topBarTextColor: String?) = Unit
        override fun getNotificationsActivatedByUser() = notificationsActivated
        override fun setNotificationsActivatedByUser(activated: Boolean) = Unit
    }
    // The same variant config feeds both DefaultApiConfiguration and the provider.
    val settings = AppKoinModule().appVariantConfig()
    return ConfigProvider(storage, object : MissingAppConfigHandler { override fun handleMissingAppConfig() = Unit },
        object : MediaHostHandler {}, object : CmpUpdater {}, object : UserManagerProvider { override fun logoutLocally() = Unit },
        DefaultApiConfiguration(context, settings), settings, object : ReaderAnalyticsProvider { override fun apiTokenInvalid() = Unit },
        object : RepositoryEventBusProvider { override fun postNoInternetConnection() = Unit },
        object : TitleCacheUpdateTrigger { override fun forceTitleCacheUpdate() = Unit },
        object : RepositoryContextTokenStorageProvider {}, ApplicationCoroutineScope())
}

/** The API settings the media downloads read, on the started backend. */
fun apiConfiguration(backend: Backend) = object : ApiConfiguration {
    override val authorizationToken: String? = null
    // JSON-RPC and REST requests go to the same backend base URL.
    override val baseJsonRpcUrl = backend.baseUrl
    override val baseRestUrl = backend.baseUrl
    // Fixed client credentials; no authorization token is set.
    override val clientId = "test-client"
    override val clientSecret = "test-secret"
    // Matches the device UUID that StartPageTestGraph sets on the application.
    override val deviceUuidString = "device-1"
    override val versionName = "12.5.0"
}
