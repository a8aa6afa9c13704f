/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.os.Looper;

public final class ThreadIds {
    public static final long mainThreadId = Looper.getMainLooper().getThread().getId();
}
