// Stand-in for Play services' GoogleApiAvailability (Play services aren't here): they are missing, and no dialog can fix that.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** 1: SERVICE_MISSING. */
    public int isGooglePlayServicesAvailable(Context context) {
        return 1;
    }

    public boolean showErrorDialog(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        return false;
    }
}
