package se.synenia.media.reader.reporting

import android.app.Application
import android.content.Context
import android.os.Looper
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.ksp.generated.module
import org.robolectric.Shadows.shadowOf
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.base.ssl.PrenlySSLConfigurationProvider
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.media.reader.consentmanagement.di.module.MainCmpKoinModule
import se.synenia.media.reader.di.module.AppKoinModule
import se.synenia.media.reader.utils.DefaultApiConfiguration
import se.synenia.prenlyapi.di.module.ApiKoinModule
import stubs.backend.Backend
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

/** Koin for the analytics, consent, push and update tests: the REST client and config of the backend stand-in. */
fun startTestKoin(app: Application, backend: Backend, vararg more: Module) {
    System.setProperty("reader.api.url", backend.baseUrl)
    SyneniaReaderApplication.deviceUuidString = "device-1"
    startKoin {
        modules(listOf(ApiKoinModule().module, MainCmpKoinModule().module, module {
            single { app }
            single<Context> { app }
            single { configProvider(app) }
            single<PrenlySSLConfigurationProvider> { object : PrenlySSLConfigurationProvider { override val sslData = null } }
        }) + more)
    }
}

private fun configProvider(app: Application): ConfigProvider {
    val file = AppConfigFile(app)
    val storage = object : StorageUtilsProvider {
        override fun readStoredAppConfig() = file.readStoredAppConfig()
        override fun storeAppConfig(json: String) = file.storeAppConfig(json)
        override fun clearStoredAppConfig() = file.clearStoredAppConfig()
        override fun storeConfigTopBarColors(topBarColor: String?, topBarTextColor: String?) = Unit
        override fun getNotificationsActivatedByUser() = true
        override fun setNotificationsActivatedByUser(activated: Boolean) = Unit
    }
    val settings = AppKoinModule().appVariantConfig()
    return ConfigProvider(storage, object : MissingAppConfigHandler { override fun handleMissingAppConfig() = Unit },
        object : MediaHostHandler {}, object : CmpUpdater {}, object : UserManagerProvider { override fun logoutLocally() = Unit },
        DefaultApiConfiguration(app, settings), settings, object : ReaderAnalyticsProvider { override fun apiTokenInvalid() = Unit },
        object : RepositoryEventBusProvider { override fun postNoInternetConnection() = Unit },
        object : TitleCacheUpdateTrigger { override fun forceTitleCacheUpdate() = Unit },
        object : RepositoryContextTokenStorageProvider {}, ApplicationCoroutineScope())
}

/** Runs the main looper until the condition holds, for at most ten seconds. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (!condition()) {
        shadowOf(Looper.getMainLooper()).idle()
        check(System.currentTimeMillis() < end) { "Timed out" }
        Thread.sleep(20)
    }
}

/** Analytics and the consent holder as at process start: nothing queued, no consent module yet. */
fun resetAnalytics() {
    Analytics::class.java.getDeclaredField("readyToSend").apply { isAccessible = true }.setBoolean(null, false)
    (Analytics::class.java.getDeclaredField("eventsQueue").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
    ConsentManagementModuleHolder::class.java.getDeclaredField("module").apply { isAccessible = true }.set(null, null)
    ConsentManagementModuleHolder::class.java.getDeclaredField("status").apply { isAccessible = true }.run {
        (get(null) as BehaviorSubject<*>).onComplete()
        set(null, BehaviorSubject.create<Any>())
    }
}
