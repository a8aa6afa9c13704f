package se.synenia.media.reader.archivefiltermanager;

import java.util.Map;

/** The archive's title filter: each stored title id with whether it is selected. */
public class ArchiveFilterTitles {
    private final boolean allTitlesSelected;
    private final Map<String, Boolean> archiveFilterTitles;

    public ArchiveFilterTitles(boolean allTitlesSelected, Map<String, Boolean> archiveFilterTitles) {
        this.allTitlesSelected = allTitlesSelected;
        this.archiveFilterTitles = archiveFilterTitles;
    }

    public boolean isAllTitlesSelected() {
        return allTitlesSelected;
    }

    public Map<String, Boolean> getArchiveFilterTitles() {
        return archiveFilterTitles;
    }
}
