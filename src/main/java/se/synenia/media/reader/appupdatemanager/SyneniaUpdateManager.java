/*
 * Checks the stored migration version against the current one and always records the current one.
 * On an upgrade from an older version it marks the cached configuration stale so it is reloaded,
 * and it returns true only when that migration ran.
 */
package se.synenia.media.reader.appupdatemanager;

import se.synenia.media.reader.appupdatemanager.storage.AppUpdateManagerStorage;

import unnamed.ConfigProvider;
import unnamed.SupportLogger;

public class SyneniaUpdateManager implements AppUpdateManager {
    private static final String TAG = "AppUpdater";
    public static final int APP_MIGRATION_VERSION = 1;

    private final AppUpdateManagerStorage storage;
    private final ConfigProvider configurationRepository;

    public SyneniaUpdateManager(AppUpdateManagerStorage storage,
                                ConfigProvider configurationRepository
    ) {
        this.configurationRepository = configurationRepository;
        this.storage = storage;
    }

    @Override
    public boolean migrateIfNeeded() {
        int version = storage.getAppMigrationVersion();
        // Written before the check, so the migration runs at most once: a second call reads
        // version 1 and returns false, even if the step below throws.
        storage.setAppMigrationVersion(APP_MIGRATION_VERSION);

        boolean isNewInstall = storage.isNewInstall();

        // Fresh installs are skipped. Example: stored 0 on an existing install gives a stale cache
        // and true; stored 1 gives false.
        if (!isNewInstall && version < APP_MIGRATION_VERSION) {
            if (version < 1) {
                // Expire configuration cache to force a reload
                configurationRepository.configurationCache.setConfigurationCacheAsStale();

                SupportLogger.logWarning(new Object[0]);
            }
            return true;
        }
        return false;
    }
}
