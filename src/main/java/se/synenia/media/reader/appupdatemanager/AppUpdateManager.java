package se.synenia.media.reader.appupdatemanager;

/** Brings the data of an older app version up to date. */
public interface AppUpdateManager {
    /** True when a migration ran. */
    boolean migrateIfNeeded();
}
