package unnamed;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** Runtime permission helpers. */
public final class PermissionUtils {
    /** Whether the notification permission's rationale should be shown before asking again. */
    public static boolean shouldShowRationale(Activity activity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS);
    }
}
