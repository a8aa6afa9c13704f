/*
 * Runs the data migration from Koin synchronously, then asks Play's in-app update API whether a
 * newer version exists and starts a flexible update over the activity. Errors of the query or of
 * starting the flow are logged, not thrown.
 */
package se.synenia.media.reader.appupdatemanager;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.koin.java.KoinJavaComponent;

import unnamed.SupportLogger;

/**
 * On the start page: first migrates the data of an older version, then asks the store for a newer
 * one and, when there is one, starts its flexible in-app update.
 */
public class SyneniaUpgradeManager implements AppUpgradeManager {
    /**
     * The activity receives the update flow's outcome under this request code.
     */
    public static final int UPDATE_REQUEST_CODE = 4711;

    private final Activity activity;

    public SyneniaUpgradeManager(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void registerAppUpdater() {
        AppUpdateManager dataMigration = KoinJavaComponent.get(AppUpdateManager.class);
        // Its result is ignored; the store check runs whether or not a migration ran.
        dataMigration.migrateIfNeeded();
        com.google.android.play.core.appupdate.AppUpdateManager store = AppUpdateManagerFactory.create(activity);
        store.getAppUpdateInfo()
                .addOnSuccessListener(info -> {
                    // Both must hold: an update the store offers only as immediate is not started.
                    if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                        try {
                            store.startUpdateFlowForResult(info, activity,
                                    AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE), UPDATE_REQUEST_CODE);
                        } catch (IntentSender.SendIntentException e) {
                            SupportLogger.logError(e);
                        }
                    }
                })
                .addOnFailureListener(e -> SupportLogger.logError(e));
    }
}
