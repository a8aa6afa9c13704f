// Stand-in for Play's in-app update library (the store isn't here): reports the update that availableVersionCode names, none unless a test or the setting play.update gives one.
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    /** The version code the store offers; 0 is no update. The setting play.update (-Dplay.update=<version code>) gives one. */
    public static volatile int availableVersionCode = Integer.getInteger("play.update", 0);

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager(context);
    }
}
