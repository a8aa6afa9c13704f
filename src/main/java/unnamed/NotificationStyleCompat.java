/*
 * Sets the large icon that a big-picture notification shows when expanded, using the Icon overload
 * of bigLargeIcon.
 */
package unnamed;

import android.app.Notification;
import android.graphics.drawable.Icon;

public abstract class NotificationStyleCompat {
    public static void setBigPictureLargeIcon(Notification.BigPictureStyle bigPictureStyle, Icon icon) {
        bigPictureStyle.bigLargeIcon(icon);
    }
}
