// Stand-in for Play's AppUpdateManager: answers from AppUpdateManagerFactory.availableVersionCode and keeps the flows started.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppUpdateManager {
    /** The update types of the flows started, in order. */
    public static final List<Integer> startedFlows = new CopyOnWriteArrayList<>();
    private final Context context;

    AppUpdateManager(Context context) {
        this.context = context;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        long installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return Task.forException(e);
        }
        int available = AppUpdateManagerFactory.availableVersionCode;
        return Task.forResult(new AppUpdateInfo(available,
                available > installed ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE));
    }

    /**
     * Play would launch its update screen; this shows nothing and sends no result, only logging
     * the type in startedFlows when an update is available.
     */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, Activity activity, AppUpdateOptions options, int requestCode)
            throws IntentSender.SendIntentException {
        if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) return false;
        startedFlows.add(options.appUpdateType());
        return true;
    }
}
