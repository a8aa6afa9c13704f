/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.content.Context;
import android.os.UserManager;

public final class ServiceLookup {
    private ServiceLookup() {}

    public static Object userManagerOf(Context context) {
        return context.getSystemService(UserManager.class);
    }
}
