/*
 * Declares how to choose titles for automatic background download, register or clear that choice,
 * and store whether mobile data may be used.
 */
package se.synenia.media.reader.automaticdownloadmanager;

import java.util.Set;

import io.reactivex.rxjava3.core.Completable;

/**
 * Helper interface that handles selecting titles for automatic background download.
 */
public interface AutomaticDownloadManager {
    void syncWithPreselected();
    Set<Integer> getOfflineTitles();
    Completable registerAutomaticDownload(Set<Integer> offlineTitles);
    Completable unregisterAutomaticDownload();

    boolean getSilentPushUseMobileData();
    void setSilentPushUseMobileData(boolean allow);
}
