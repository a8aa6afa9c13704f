package unnamed;

import android.app.Notification;
import android.app.Service;

public abstract class ForegroundServiceCompat {

    /**
     * The three-argument startForeground needs API 29 or later. Types 0 and -1 pass unchanged,
     * since masking would turn -1 into 0xff. For example, 0x108 is passed as 0x08.
     */
    public static void startForegroundCompat(Service service, int notificationId, Notification notification, int foregroundServiceType) {
        // Only the low byte of a specific service type is passed on.
        if (foregroundServiceType != 0 && foregroundServiceType != -1) {
            service.startForeground(notificationId, notification, foregroundServiceType & 0xff);
        } else {
            service.startForeground(notificationId, notification, foregroundServiceType);
        }
    }
}
