/*
 * Contract with two lookups of an int version for a named module given a Context, one taking an
 * extra boolean flag.
 */
package unnamed;

import android.content.Context;

public interface ResourceVersionLookup {
    int getRemoteModuleVersion(Context context, String str);

    int loadModuleVersion(Context context, String str, boolean z);
}
