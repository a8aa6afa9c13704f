package se.synenia.media.reader.automaticdownloadmanager.storage;

import java.util.List;

/** Where the automatic download choice is kept: the chosen title ids and the mobile-data flag. */
public interface AutomaticDownloadStorage {
    boolean hasDownloadOfflineTitles();
    List<Integer> getOfflineTitles();
    void setDownloadOfflineTitles(List<Integer> titleIds);

    boolean getSilentPushUseMobileData();
    void setSilentPushUseMobileData(boolean allow);
}
