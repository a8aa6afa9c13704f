package se.synenia.media.reader.reporting

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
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
import unnamed.ReporterInitConfiguration

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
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
    fun eventsWaitForTheConsentStatusThenReachTheReporters() {
        val firebase = FirebaseAnalytics.getInstance(app).apply { loggedEvents.clear() }
        Preferences.setGlobalEventData(mapOf("user_id" to "u-7", "customer_number" to "c-42"))
        PrenlyConsentStorage(app).save("cmp-v1", Cmp.Purpose.entries.toSet(), System.currentTimeMillis())
        // Eleven app opens before the reporters and the consent status are known: the queue keeps the last nine.
        repeat(11) { Analytics.sendAppOpen(it % 2 == 0) }
        ConsentManagementModuleHolder.init(KoinJavaComponent.get(ConsentManagementModuleFactory::class.java))
        ConfigurationRepositoryFactory.repo.refreshAppConfig(false).blockingGet()
        waitFor { ConsentManagementModuleHolder.isCmpEnabled() }
        Analytics.init(app, listOf(ReporterInitConfiguration()))
        waitFor { firebase.loggedEvents.size == 9 }
        val first = firebase.loggedEvents.first()
        assertEquals("prenly_app_open", first.first)
        assertEquals("1", first.second.getString("push_notifications_enabled"))
        assertEquals("u-7", first.second.getString("user_id"))
        assertEquals("c-42", first.second.getString("customer_number"))

        // Once the status is known, events go straight out.
        Analytics.sendBannerClick("carousel", "https://example.com/offer")
        val click = firebase.loggedEvents.last()
        assertEquals("banner_click", click.first)
        assertEquals("https://example.com/offer", click.second.getString("destination_url"))
        assertEquals(10, firebase.loggedEvents.size)
    }
}
