/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.os.Build;
import android.os.UserManager;

public final class DirectBootUtils {
    public static volatile boolean userUnlocked;
    public static UserManager userManager;

    private DirectBootUtils() {}

    /** Direct boot exists from API 24. */
    public static boolean supportsDirectBoot() {
        return Build.VERSION.SDK_INT >= 24;
    }
}
