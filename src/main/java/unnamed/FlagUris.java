/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.net.Uri;

/** The content URI of a package's phenotype flags. */
public final class FlagUris {
    public static Uri forPackage(String packageName) {
        return Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(packageName));
    }
}
