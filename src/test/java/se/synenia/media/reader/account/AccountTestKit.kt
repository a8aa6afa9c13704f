/*
 * Test helpers for account flows. startAccountKoin starts Koin with the API module, fetches the
 * app config from a stub Backend through a ConfigProvider whose collaborators are mostly no-ops,
 * then registers that provider, an ApiConfiguration and a backend-backed Repository as singletons.
 * PreferencesStorage gives that repository its session from the app's Preferences, with fixed
 * values for everything else. HostActivity hosts login and purchase dialogs but records the OAuth
 * pages, authority activities, purchases and dialog state it is asked for instead of acting on
 * them, so tests can assert on those lists. find is a non-null findViewById.
 */
package se.synenia.media.reader.account

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.ksp.generated.module
import org.robolectric.RuntimeEnvironment
import se.synenia.media.reader.activity.BaseFragmentActivity
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.billing.model.ProductInfo
import se.synenia.media.reader.di.module.AppKoinModule
import se.synenia.media.reader.dialog.AuthorizationHostActivity
import se.synenia.media.reader.net.authorization.BaseAuthority
import se.synenia.media.reader.repository.RepositoryStorage
import se.synenia.media.reader.repository.backendRepository
import se.synenia.media.reader.utils.DefaultApiConfiguration
import se.synenia.media.reader.utils.Preferences
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.Repository
import se.synenia.prenly.domain.model.User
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

/** The session in the app's preferences, as the app keeps it. */
object PreferencesStorage : RepositoryStorage {
    /**
     * No copy is held here: every read and write goes to Preferences, so a stored token is read
     * back on each access.
     */
    override var token: String
        get() = Preferences.getPrenlyToken()
        set(value) = Preferences.setPrenlyToken(value)
    override val user: User get() = Preferences.getUser()
    /**
     * globalEventData is ignored; only the user is stored.
     */
    override fun storeUserInfo(user: User, globalEventData: Map<String, String>) = Preferences.setUser(user)
    /**
     * Fixed values: the instance id, notifications on, and no titles for automatic download.
     */
    override val firebaseInstanceId = "fid-1"
    override val notificationsActivated = true
    override val automaticDownloadTitleIds = emptyList<Int>()
}

/** Koin with the served app config and a repository on the backend that keeps the session in the preferences. */
fun startAccountKoin(backend: Backend): ConfigProvider {
    // Set first, ahead of Koin and the config fetch, pointing reader.api.url at the stub backend.
    System.setProperty("reader.api.url", backend.baseUrl)
    SyneniaReaderApplication.deviceUuidString = "device-1"
    // stopKoin clears any Koin left by an earlier test, since startKoin throws when a Koin
    // application is already running.
    stopKoin(); startKoin { modules(ApiKoinModule().module) }
    val context = RuntimeEnvironment.getApplication()
    val file = AppConfigFile(context)
    val settings = AppKoinModule().appVariantConfig()
    // Only the three app-config methods reach the real AppConfigFile; the rest are no-ops, and
    // notifications always report as activated.
    val provider = ConfigProvider(object : StorageUtilsProvider {
        override fun readStoredAppConfig() = file.readStoredAppConfig()
        override fun storeAppConfig(json: String) = file.storeAppConfig(json)
        override fun clearStoredAppConfig() = file.clearStoredAppConfig()
        override fun storeConfigTopBarColors(topBarColor: String?, topBarTextColor: String?) = Unit
        override fun getNotificationsActivatedByUser() = true
        override fun setNotificationsActivatedByUser(activated: Boolean) = Unit
    }, object : MissingAppConfigHandler { override fun handleMissingAppConfig() = Unit },
        object : MediaHostHandler {}, object : CmpUpdater {}, object : UserManagerProvider { override fun logoutLocally() = Unit },
        DefaultApiConfiguration(context, settings), settings, object : ReaderAnalyticsProvider { override fun apiTokenInvalid() = Unit },
        object : RepositoryEventBusProvider { override fun postNoInternetConnection() = Unit },
        object : TitleCacheUpdateTrigger { override fun forceTitleCacheUpdate() = Unit },
        object : RepositoryContextTokenStorageProvider {}, ApplicationCoroutineScope())
    // blockingGet waits for the fetch from the backend, so the provider holds an app config before
    // anything reads it.
    provider.refreshAppConfig(false).blockingGet()
    // The lambda reads provider.appConfig at each call, so the repository sees the current config
    // rather than a snapshot.
    val repository = backendRepository(backend, PreferencesStorage) { provider.appConfig }
    // Adds these singles to the Koin started above, next to the API module; this ApiConfiguration
    // is a separate instance built from the same context and settings as the provider's.
    org.koin.core.context.loadKoinModules(module {
        single { provider }
        single<unnamed.ApiConfiguration> { DefaultApiConfiguration(context, settings) }
        single<Repository> { repository }
    })
    return provider
}

/** An activity hosting the login and purchase dialogs, as the start page does; it notes what it is asked. */
class HostActivity : BaseFragmentActivity(), AuthorizationHostActivity {
    /**
     * Public, so tests can read what the dialogs asked for after driving them.
     */
    val oauthPages = ArrayList<Uri>()
    val authorityActivities = ArrayList<Class<out Activity>>()
    val purchases = ArrayList<String>()
    var dialogOpen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme runs before super.onCreate because Android needs the theme set before any views
        // are created.
        setTheme(se.synenia.media.reader.R.style.Theme_PrenlyReader)
        super.onCreate(savedInstanceState)
    }

    /**
     * Only the class is recorded; authority, requestCode and extras are dropped and no activity
     * starts.
     */
    override fun startAuthorityActivity(authority: BaseAuthority, cls: Class<out Activity>, requestCode: Int, extras: Bundle) {
        authorityActivities.add(cls)
    }

    override fun startOAuthActivity(uri: Uri) {
        oauthPages.add(uri)
    }

    override fun setDialogIsOpen(dialogIsOpen: Boolean) {
        dialogOpen = dialogIsOpen
    }

    /**
     * Only the product id is recorded; no billing flow starts.
     */
    override fun initiatePurchaseFlow(request: ProductInfo, entitlementId: String?, identifier: IssueIdentifier) {
        purchases.add(request.productId)
    }
}

/**
 * The !! throws NullPointerException when no view has this id, and a wrong T fails with
 * ClassCastException where the result is used.
 */
fun <T : android.view.View> android.view.View.find(id: Int): T = findViewById<T>(id)!!
