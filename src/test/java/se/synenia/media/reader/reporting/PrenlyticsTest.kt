package se.synenia.media.reader.reporting

import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleFactory
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.media.reader.consentmanagement.PrenlyConsentStorage
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.media.reader.utils.Preferences
import se.synenia.prenly.domain.consentmanagement.Cmp
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class PrenlyticsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend.start()
        startTestKoin(app, backend)
        FirebaseApp.initializeApp(app)
        resetAnalytics()
    }

    @After
    fun stop() {
        stopKoin()
        backend.stop()
    }

    @Test
    fun storedEventsGoToTheTrackingEndpointInBatches() {
        Preferences.setGlobalEventData(mapOf("user_id" to "u-7"))
        // Analytics consent only: no user ids in the events.
        PrenlyConsentStorage(app).save("cmp-v1", setOf(Cmp.Purpose.ANALYTICAL), System.currentTimeMillis())
        val repo = ConfigurationRepositoryFactory.repo
        repo.refreshAppConfig(false).blockingGet()
        ConsentManagementModuleHolder.init(KoinJavaComponent.get(ConsentManagementModuleFactory::class.java))
        waitFor { ConsentManagementModuleHolder.isCmpEnabled() }
        AnalyticsSettingsConsumer(app, emptyList()).accept(repo.prenlyAnalyticsSettings.blockingFirst())

        Analytics.sendAppOpen(true)
        repeat(6) { Analytics.sendBannerClick("carousel", "https://example.com/$it") }
        // The config's batches hold five events: the first batch goes out when the fifth is stored.
        waitFor { backend.prenlytics.events.size >= 5 }
        Analytics.AppLifecycleObserver.onStop(ProcessLifecycleOwner.get())
        waitFor { backend.prenlytics.events.size == 7 }

        val batch = backend.prenlytics.batches.first()
        assertEquals(5, batch["events"].size())
        assertEquals("prenly_app_open", batch["events"][0]["name"].asText())
        assertEquals(true, batch["events"][0]["data"]["push_notifications_enabled"].asBoolean())
        assertEquals("prenly", batch["consent"]["cmp"].asText())
        assertEquals(true, batch["consent"]["prenly_purpose_grants"]["analytical"].asBoolean())
        assertEquals(true, batch["user"]["user_id"].isNull)
        assertEquals(listOf("https://example.com/4", "https://example.com/5"),
            backend.prenlytics.batches.last()["events"].map { it["data"]["destination_url"].asText() })
    }
}
