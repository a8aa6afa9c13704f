package se.synenia.media.reader.appupdatemanager.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The data-migration version reached, and whether this install never had an older version. */
public class AppUpdateManagerStorage {
    private static final String KEY_APP_MIGRATION_VERSION = "app_migration_version";

    private final Context context;
    private final SharedPreferences preferences;

    public AppUpdateManagerStorage(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = context.getSharedPreferences("app_update_manager", Context.MODE_PRIVATE);
    }

    public int getAppMigrationVersion() {
        return preferences.getInt(KEY_APP_MIGRATION_VERSION, 0);
    }

    public void setAppMigrationVersion(int version) {
        preferences.edit().putInt(KEY_APP_MIGRATION_VERSION, version).apply();
    }

    /** An install that was never updated: its first install is its last update. */
    public boolean isNewInstall() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
