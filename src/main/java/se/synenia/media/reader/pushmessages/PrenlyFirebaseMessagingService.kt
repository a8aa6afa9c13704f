/*
 * Handles FCM callbacks for the app. A new token is saved in Preferences and then sent to the
 * backend in a device report. A message is shown only while the reader has notifications on. show
 * lives in the companion so any Context can call it: it turns the message data into
 * PushMessageMetadata, wraps that in an intent for the start page, makes sure the channel exists
 * and posts the notification under an id taken from the message uid.
 */
package se.synenia.media.reader.pushmessages

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import se.synenia.media.reader.R
import se.synenia.media.reader.utils.Preferences
import se.synenia.media.reader.utils.RepositoryFactory
import unnamed.SupportLogger

/**
 * Receives Prenly push messages and new FCM tokens. A message shows a notification whose tap opens
 * the start page with the message's metadata and its deep link (data "url").
 */
class PrenlyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        Preferences.setFirebaseInstanceId(token)
        // Only a failed report is acted on, and only by logging it; nothing here retries it.
        RepositoryFactory.obtainRepo().sendReport().subscribe({}, { SupportLogger.logError(it) })
    }

    override fun onMessageReceived(message: RemoteMessage) {
        if (Preferences.notificationsActivatedByUser()) show(this, message)
    }

    companion object {
        const val EXTRA_FCM = "se.synenia.media.reader.pushmessages.extra.FCM"
        const val EXTRA_PUSH_MESSAGE_METADATA = "se.synenia.media.reader.pushmessages.extra.PUSH_MESSAGE_METADATA"
        private const val CHANNEL_ID = "prenly_push"
        private const val START_PAGE = "se.synenia.media.reader.activity.StartPageActivity"

        fun show(context: Context, message: RemoteMessage) {
            val data = message.data
            // A message without a uid is dropped, because show returns here. A missing sent_at or
            // body becomes an empty string, and a missing title stays null.
            val metadata = PushMessageMetadata(
                data["uid"] ?: return, data["sent_at"].orEmpty(), data["title"], data["body"].orEmpty(),
                data["custom_tab_base_uri"]?.let(Uri::parse),
            )
            val intent = Intent(Intent.ACTION_VIEW).apply {
                component = ComponentName(context.packageName, START_PAGE)
                data["url"]?.let { setData(Uri.parse(it)) }
                putExtra(EXTRA_FCM, true)
                putExtra(EXTRA_PUSH_MESSAGE_METADATA, metadata)
                // NEW_TASK lets a non-activity context, such as this service, start the activity;
                // CLEAR_TOP closes any activities above a start page already in the task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            val manager = context.getSystemService(NotificationManager::class.java)!!
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                context.getString(se.synenia.media.reader.base.R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT))
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(metadata.title)
                .setContentText(metadata.body)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, metadata.uid.hashCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                .build()
            // The same hash serves as notification id, so a second message with the same uid
            // replaces the first notification instead of adding another.
            manager.notify(metadata.uid.hashCode(), notification)
        }
    }
}
