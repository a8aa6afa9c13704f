/*
 * Implements AutomaticDownloadStorage by passing each call straight to the static Preferences
 * methods. The chosen title ids and the mobile-data flag live there, so any other code using
 * Preferences sees the same values.
 */
package se.synenia.media.reader.automaticdownloadmanager.storage;

import java.util.List;

import se.synenia.media.reader.utils.Preferences;

/** The automatic download choice kept in the app's Preferences. */
public class AutomaticDownloadPreferenceStorage implements AutomaticDownloadStorage {

    @Override
    public boolean hasDownloadOfflineTitles() {
        return Preferences.hasDownloadOfflineTitles();
    }

    @Override
    public List<Integer> getOfflineTitles() {
        return Preferences.getOfflineTitles();
    }

    @Override
    public void setDownloadOfflineTitles(List<Integer> titleIds) {
        Preferences.setDownloadOfflineTitles(titleIds);
    }

    @Override
    public boolean getSilentPushUseMobileData() {
        return Preferences.getSilentPushUseMobileData();
    }

    @Override
    public void setSilentPushUseMobileData(boolean allow) {
        Preferences.setSilentPushUseMobileData(allow);
    }
}
