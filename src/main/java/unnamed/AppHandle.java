/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.content.Context;

/** The app an installation belongs to. */
public abstract class AppHandle {
    public Context context;

    public abstract void checkNotDeleted();
}
