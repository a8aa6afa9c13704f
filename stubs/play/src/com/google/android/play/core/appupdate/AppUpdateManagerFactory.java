// Stand-in for Play's in-app update library (the store isn't here): reports the update that availableVersionCode names, none by default.
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    /** The version code the store offers; 0 is no update. */
    public static volatile int availableVersionCode;

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager(context);
    }
}
