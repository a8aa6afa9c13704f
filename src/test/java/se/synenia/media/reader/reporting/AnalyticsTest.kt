package se.synenia.media.reader.reporting

import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.synenia.media.reader.consentmanagement.PrenlyConsentStorage
import se.synenia.media.reader.testutil.idleUntil
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.media.reader.utils.Preferences
import se.synenia.prenly.domain.consentmanagement.Cmp

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() = resetAnalytics()

    @Test
    fun eventsWaitForTheConsentStatusThenReachTheReporters() {
        val firebase = FirebaseAnalytics.getInstance(app).apply { loggedEvents.clear() }
        Preferences.setGlobalEventData(mapOf("user_id" to "u-7", "customer_number" to "c-42"))
        PrenlyConsentStorage(app).save("cmp-v1", Cmp.Purpose.entries.toSet(), System.currentTimeMillis())
        // Eleven app opens before the reporters and the consent status are known: the queue keeps the last nine.
        repeat(11) { Analytics.sendAppOpen(it % 2 == 0) }
        // The app's start subscribed Analytics and the consent holder to the config; its arrival releases the queue.
        ConfigurationRepositoryFactory.repo.refreshAppConfig(false).blockingGet()
        idleUntil(10_000) { firebase.loggedEvents.size == 9 }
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
