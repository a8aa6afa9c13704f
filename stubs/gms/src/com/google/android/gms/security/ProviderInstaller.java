// Stand-in for Play services' ProviderInstaller (Play services aren't here): the install fails as on a device without them.
package com.google.android.gms.security;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class ProviderInstaller {
    /** Told whether the security provider was installed. */
    public interface ProviderInstallListener {
        void onProviderInstalled();

        void onProviderInstallFailed(int errorCode, Intent recoveryIntent);
    }

    /** Answers on the main thread: failed, Play services missing (1). */
    public static void installIfNeededAsync(Context context, ProviderInstallListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onProviderInstallFailed(1, null));
    }
}
