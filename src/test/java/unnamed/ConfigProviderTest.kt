/*
 * Builds a ConfigProvider on the real API Koin module and the app's variant config, pointed at a
 * local stub backend. Every other collaborator is a no-op, except the real AppConfigFile storage
 * and a latch that records stored top-bar colors. The test refreshes online and checks the start
 * page pushed to pageConfigStream, the stored colors and the ad title ids. It then stops the
 * backend and builds a second provider, which must hold the config the first one stored and report
 * an unreachable server when refreshed. The backend URL property and the device uuid are set
 * before Koin starts the API module.
 */
package unnamed

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.ksp.generated.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.di.module.AppKoinModule
import se.synenia.media.reader.utils.DefaultApiConfiguration
import se.synenia.prenly.domain.configuration.model.StartPageConfiguration
import se.synenia.prenly.domain.model.AppConfigResult
import se.synenia.prenly.domain.model.HttpError
import se.synenia.prenly.domain.model.startpage.StartPagePartText
import se.synenia.prenly.domain.model.startpage.StartPagePartTitleGroup
import se.synenia.prenlyapi.di.module.ApiKoinModule
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class ConfigProviderTest {
    private lateinit var backend: Backend
    /**
     * One storeConfigTopBarColors call opens this latch, and the test waits on it for up to 5 s.
     */
    private val colorsStored = CountDownLatch(1)

    @Before
    fun start() {
        backend = Backend.start()
        // The backend URL is passed through the reader.api.url system property, which stop()
        // clears so it is not left set for later tests.
        System.setProperty("reader.api.url", backend.baseUrl)
        SyneniaReaderApplication.deviceUuidString = "device-1"
        // Koin throws if startKoin runs while a context is already started, so any running context
        // is stopped first.
        stopKoin(); startKoin { modules(ApiKoinModule().module) }
    }

    @After
    fun stop() {
        stopKoin()
        System.clearProperty("reader.api.url")
        backend.stop()
    }

    private fun provider(): ConfigProvider {
        val context = RuntimeEnvironment.getApplication()
        // Both providers write and read through the same application context's file, so the
        // offline provider can load what the online one stored.
        val file = AppConfigFile(context)
        val storage = object : StorageUtilsProvider {
            override fun readStoredAppConfig() = file.readStoredAppConfig()
            override fun storeAppConfig(json: String) = file.storeAppConfig(json)
            override fun clearStoredAppConfig() = file.clearStoredAppConfig()
            override fun storeConfigTopBarColors(topBarColor: String?, topBarTextColor: String?) = colorsStored.countDown()
            override fun getNotificationsActivatedByUser() = true
            override fun setNotificationsActivatedByUser(activated: Boolean) = Unit
        }
        // The same variant settings feed both DefaultApiConfiguration and the provider itself.
        val settings = AppKoinModule().appVariantConfig()
        return ConfigProvider(storage, object : MissingAppConfigHandler { override fun handleMissingAppConfig() = Unit },
            object : MediaHostHandler {}, object : CmpUpdater {}, object : UserManagerProvider { override fun logoutLocally() = Unit },
            DefaultApiConfiguration(context, settings), settings, object : ReaderAnalyticsProvider { override fun apiTokenInvalid() = Unit },
            object : RepositoryEventBusProvider { override fun postNoInternetConnection() = Unit },
            object : TitleCacheUpdateTrigger { override fun forceTitleCacheUpdate() = Unit },
            object : RepositoryContextTokenStorageProvider {}, ApplicationCoroutineScope())
    }

    @Test
    fun fetchesTheConfigAndLoadsItStoredWhenOffline() {
        val online = provider()
        // The test observer subscribes before the refresh so that it records the page
        // configuration the refresh produces.
        val pages = online.pageConfigStream.test()
        assertTrue(online.refreshAppConfig(false).blockingGet() is AppConfigResult.Success)
        // awaitCount(1) blocks until the first page configuration arrives, and exactly one is
        // expected.
        val page = pages.awaitCount(1).values().single() as StartPageConfiguration.Success
        val parts = page.startPage!!.layout!!.parts
        assertEquals("Welcome", (parts[0] as StartPagePartText).params!!.header)
        val group = (parts[1] as StartPagePartTitleGroup).params!!
        assertEquals(listOf("carousel", "carousel-small"), listOf(group.primaryComponent!!.name, group.secondaryComponent!!.name))
        assertEquals("#1A4D80", page.topBarColor)
        assertEquals(7, page.tabPages.size)
        // Storing the colors may happen off the test thread, so the test waits up to 5 seconds for
        // it.
        assertTrue(colorsStored.await(5, TimeUnit.SECONDS))
        assertEquals(listOf(1), online.advertisingTitleIds.blockingFirst())

        // With the backend stopped, the second provider can only use the stored config.
        backend.stop()
        val offline = provider()
        // appConfig is read straight after construction, with no refresh, so it comes from the
        // stored file.
        assertEquals("Town Reader", offline.appConfig!!.appName)
        // The start page loaded from storage equals the one parsed online.
        assertEquals(page.startPage, offline.appConfig!!.startPage)
        val failed = offline.refreshAppConfig(false).blockingGet() as AppConfigResult.Failure
        // A refresh against the stopped server fails with ServerUnreachableError rather than with
        // another HTTP error.
        assertTrue(failed.error is HttpError.ServerUnreachableError)
    }
}
