/*
 * Handles one media button intent per start. It briefly enters the foreground with a minimal
 * notification, publishes a play/pause event to MediaButtonAnnouncer when the key is a released
 * play/pause or headset hook, then leaves the foreground and stops.
 */
package se.synenia.media.reader.base.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.view.KeyEvent
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.IntentCompat
import se.synenia.media.reader.R

/** Takes the media button presses that MediaButtonReceiver starts it with and announces a play/pause to the open reader. */
class MediaButtonService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Notification channels exist only from API 26, and the notification below needs this
        // channel there.
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.media_buttons_channel), NotificationManager.IMPORTANCE_MIN))
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID).setSmallIcon(R.drawable.ic_notification).build()
        // Goes foreground before handling the key and leaves again at the end, so the notification
        // lasts only for this command.
        ServiceCompat.startForeground(this, 1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        val event = intent?.let { IntentCompat.getParcelableExtra(it, Intent.EXTRA_KEY_EVENT, KeyEvent::class.java) }
        // Only the key release counts, so a press and release give one event rather than two.
        if (event?.action == KeyEvent.ACTION_UP &&
            (event.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || event.keyCode == KeyEvent.KEYCODE_HEADSETHOOK)) {
            MediaButtonAnnouncer.eventsStream.onNext(Unit)
        }
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        // Stops only if no newer start has arrived since this startId.
        stopSelf(startId)
        // The system does not restart the service after it is killed.
        return START_NOT_STICKY
    }

    private companion object {
        const val CHANNEL_ID = "media_buttons"
    }
}
