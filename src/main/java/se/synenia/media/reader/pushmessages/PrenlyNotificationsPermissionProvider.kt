/*
 * Answers whether the app may post notifications, picking the check by the running API level.
 */
package se.synenia.media.reader.pushmessages

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import unnamed.NotificationsPermissionProvider

/** From API 33 the POST_NOTIFICATIONS permission; before it, whether the app's notifications are on. */
class PrenlyNotificationsPermissionProvider(private val context: Context) : NotificationsPermissionProvider {
    override fun hasNotificationsPermission(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        } else {
            // Below API 33 there is no runtime permission, so the app's switch in system settings
            // decides; it is read again on every call.
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
}
