/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.net.Uri;

public final class GservicesContract {
    public static Uri CONTENT_URI;

    private GservicesContract() {}
}
