package unnamed;

import android.app.Notification;
import android.app.Service;

public abstract class ForegroundServiceCompat {

    /**
     * The three-argument startForeground needs API 29 or later. Types 0 and -1 pass unchanged,
     * as does a specific type. For example, 0x108 is passed as 0x108.
     */
    public static void startForegroundCompat(Service service, int notificationId, Notification notification, int foregroundServiceType) {
        // A specific service type is passed on with all its bits.
        if (foregroundServiceType != 0 && foregroundServiceType != -1) {
            service.startForeground(notificationId, notification, foregroundServiceType);
        } else {
            service.startForeground(notificationId, notification, foregroundServiceType);
        }
    }
}
