/*
 * One ordered test runs push messaging end to end against the application's own Koin graph and the
 * HostApplication backend. First it checks the POST_NOTIFICATIONS permission and its rationale.
 * Then it enables and disables the custom push provider, which writes and then clears the Firebase
 * token in Preferences, with the token showing up in this device's report on the backend. Last,
 * PrenlyFirebaseMessagingService receives a new token and a message, and the message's
 * notification carries a tap intent for StartPageActivity with the link and the message metadata.
 * The app config is refreshed before the dispatcher is enabled.
 */
package se.synenia.media.reader.pushmessages

import android.Manifest
import android.app.NotificationManager
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.host.HostApplication
import se.synenia.media.reader.testutil.idleUntil
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.media.reader.utils.Preferences
import se.synenia.prenly.domain.model.Repository
import unnamed.PermissionUtils

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every read looks the report up again and idleUntil sees values the backend
     * records later. It is null until the backend holds a report for this device's UUID.
     */
    private val reports get() = HostApplication.backend.data.deviceReports[SyneniaReaderApplication.deviceUuidString]

    @Test
    fun registersWithTheBackendAsksForThePermissionAndATapOpensTheMessagesDestination() {
        // The POST_NOTIFICATIONS permission and its rationale.
        val permission = PrenlyNotificationsPermissionProvider(app)
        // The provider reports no permission until the shadow application grants it on the next
        // line.
        assertFalse(permission.hasNotificationsPermission())
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertTrue(permission.hasNotificationsPermission())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertFalse(PermissionUtils.shouldShowRationale(activity))
        // The rationale answer comes from the package manager shadow, which PermissionUtils
        // reaches through the activity.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        assertTrue(PermissionUtils.shouldShowRationale(activity))

        // Enabling registers the FCM token in a device report; disabling drops it.
        ConfigurationRepositoryFactory.repo.refreshAppConfig(false).blockingGet()
        val repository = GlobalContext.get().get<Repository>()
        val dispatcher = GlobalContext.get().get<PushMessagesDispatcher>()
        dispatcher.enableCustomPushProvider()
        // Enabling stores FirebaseMessaging's current token as the instance id in Preferences.
        assertEquals(FirebaseMessaging.getInstance().token.result, Preferences.getFirebaseInstanceId())
        // The device report reaches the backend asynchronously, so the test idles until the report
        // carries the stored token.
        idleUntil { reports?.get("firebase_instance_id") == Preferences.getFirebaseInstanceId() }
        // The holder hands out the same dispatcher object that Koin provides for this repository.
        assertTrue(dispatcher === PushDispatcherInstanceHolder.pushMessagesDispatcher(repository))
        dispatcher.disableCustomPushProvider()
        // Disabling leaves an empty string as the stored id and turns FCM auto-init off.
        assertEquals("", Preferences.getFirebaseInstanceId())
        assertFalse(FirebaseMessaging.getInstance().isAutoInitEnabled)

        // A new token is reported; a message shows a notification that opens the start page on its link.
        Preferences.setNotificationsActivatedByUser(true)
        val service = Robolectric.buildService(PrenlyFirebaseMessagingService::class.java).create().get()
        service.onNewToken("token-2")
        assertEquals("token-2", Preferences.getFirebaseInstanceId())
        idleUntil { reports?.get("firebase_instance_id") == "token-2" }
        // The message's data carries uid, sent_at, title, body and url. The notification and its
        // intent are built from these.
        service.onMessageReceived(RemoteMessage(mapOf("uid" to "m-1", "sent_at" to "2026-12-01T08:00:00Z", "title" to "New issue",
            "body" to "Today's paper is out", "url" to "https://reader.example.com/titles/1")))
        // single() also asserts that exactly one notification was posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New issue", shadowOf(notification).contentTitle)
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals("se.synenia.media.reader.activity.StartPageActivity", tap.component!!.className)
        // The message's url comes back as the tap intent's data URI.
        assertEquals(Uri.parse("https://reader.example.com/titles/1"), tap.data)
        assertTrue(tap.hasExtra("se.synenia.media.reader.pushmessages.extra.FCM"))
        // The metadata holds uid, send time, title and body, with null in the last field. The url
        // travels as the intent data instead.
        assertEquals(PushMessageMetadata("m-1", "2026-12-01T08:00:00Z", "New issue", "Today's paper is out", null),
            tap.getParcelableExtra("se.synenia.media.reader.pushmessages.extra.PUSH_MESSAGE_METADATA", PushMessageMetadata::class.java))
    }
}
