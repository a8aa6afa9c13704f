package se.synenia.media.reader.appupdatemanager;

/** Brings the installed app up to date when the start page opens. */
public interface AppUpgradeManager {
    void registerAppUpdater();
}
