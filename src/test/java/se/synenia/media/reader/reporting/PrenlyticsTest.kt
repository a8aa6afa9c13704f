/*
 * Sends analytics events through the app's event tracking to the shared stub backend and checks
 * what arrives there. Each test resets the analytics state and the backend's record, saves a
 * consent with only the analytical purpose, and fetches the app config. It then sends events and
 * waits for them at the backend. The tests cover batching, the config's per-module event list and
 * the age limit on stored events; the last test reads and edits the app's event database directly.
 */
package se.synenia.media.reader.reporting

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.ProcessLifecycleOwner
import com.fasterxml.jackson.databind.node.ObjectNode
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.synenia.media.reader.consentmanagement.PrenlyConsentStorage
import se.synenia.media.reader.host.HostApplication
import se.synenia.media.reader.testutil.idleUntil
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.media.reader.utils.Preferences
import se.synenia.prenly.domain.consentmanagement.Cmp

@RunWith(RobolectricTestRunner::class)
class PrenlyticsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The backend is reached through the host application and shared across tests, so its record
     * of batches is cleared before every test.
     */
    private val backend = HostApplication.backend

    @Before
    fun start() {
        resetAnalytics()
        backend.prenlytics.batches.clear()
    }

    @Test
    fun storedEventsGoToTheTrackingEndpointInBatches() {
        Preferences.setGlobalEventData(mapOf("user_id" to "u-7"))
        // Analytics consent only: no user ids in the events.
        PrenlyConsentStorage(app).save("cmp-v1", setOf(Cmp.Purpose.ANALYTICAL), System.currentTimeMillis())
        // Consent is saved before the config is fetched, and both happen before any event is sent.
        ConfigurationRepositoryFactory.repo.refreshAppConfig(false).blockingGet()

        Analytics.sendAppOpen(true)
        // One app open and six clicks make seven events: the first batch of five carries the open
        // and clicks 0 to 3, and the remaining two stay stored.
        repeat(6) { Analytics.sendBannerClick("carousel", "https://example.com/$it") }
        // The config's batches hold five events: the first batch goes out when the fifth is stored.
        idleUntil(10_000) { backend.prenlytics.events.size >= 5 }
        // Stopping the process lifecycle sends what is still stored; the test waits for all seven
        // events only after this call.
        Analytics.AppLifecycleObserver.onStop(ProcessLifecycleOwner.get())
        idleUntil(10_000) { backend.prenlytics.events.size == 7 }

        val batch = backend.prenlytics.batches.first()
        assertEquals(5, batch["events"].size())
        assertEquals("prenly_app_open", batch["events"][0]["name"].asText())
        assertEquals(true, batch["events"][0]["data"]["push_notifications_enabled"].asBoolean())
        assertEquals("prenly", batch["consent"]["cmp"].asText())
        assertEquals(true, batch["consent"]["prenly_purpose_grants"]["analytical"].asBoolean())
        assertEquals(true, batch["user"]["user_id"].isNull)
        // The last batch holds the two clicks left over after the first five: indices 4 and 5.
        assertEquals(listOf("https://example.com/4", "https://example.com/5"),
            backend.prenlytics.batches.last()["events"].map { it["data"]["destination_url"].asText() })
    }

    @Test
    fun theModulesEventListChoosesTheEventsItGets() {
        // Edits the stub backend's app config in place, limiting the first statistics module to
        // banner_click; the finally block puts null back so later tests see no list.
        val module = backend.data.appConfig["statistics"]["modules"][0] as ObjectNode
        module.putArray("events_to_track").add("banner_click")
        try {
            PrenlyConsentStorage(app).save("cmp-v1", setOf(Cmp.Purpose.ANALYTICAL), System.currentTimeMillis())
            ConfigurationRepositoryFactory.repo.refreshAppConfig(false).blockingGet()
            Analytics.sendAppOpen(true)
            repeat(5) { Analytics.sendBannerClick("carousel", "https://example.com/$it") }
            idleUntil(10_000) { backend.prenlytics.events.size >= 5 }
            // Exactly five names, all banner_click: the app open sent before the clicks never
            // arrives.
            assertEquals(List(5) { "banner_click" }, backend.prenlytics.events.map { it["name"].asText() })
        } finally {
            module.putNull("events_to_track")
        }
    }

    @Test
    fun eventsOlderThanSevenDaysAreNotSent() {
        PrenlyConsentStorage(app).save("cmp-v1", setOf(Cmp.Purpose.ANALYTICAL), System.currentTimeMillis())
        ConfigurationRepositoryFactory.repo.refreshAppConfig(false).blockingGet()
        Analytics.sendAppOpen(true)
        Analytics.sendBannerClick("carousel", "https://example.com/new")
        // The event store is an SQLite file in the app's database directory.
        val file = app.getDatabasePath("prenlytics.db")
        idleUntil(10_000) { file.exists() }
        val db = SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READWRITE)
        // The file is there before the app has made its table.
        idleUntil(10_000) { runCatching { DatabaseUtils.queryNumEntries(db, "event") }.getOrNull() == 2L }
        // Moves the app open's created_at back by 8 × 86400 = 691200, which is eight days counted
        // in seconds and past the seven-day limit; the banner click keeps its time.
        db.execSQL("UPDATE event SET created_at = created_at - ? WHERE name = ?", arrayOf<Any>(8 * 86400, "prenly_app_open"))
        Analytics.AppLifecycleObserver.onStop(ProcessLifecycleOwner.get())
        // Waits until the backend has events and the table is empty, so both rows have left the
        // store while only the click was sent.
        idleUntil(10_000) { backend.prenlytics.events.isNotEmpty() && DatabaseUtils.queryNumEntries(db, "event") == 0L }
        assertEquals(listOf("banner_click"), backend.prenlytics.events.map { it["name"].asText() })
    }
}
