package se.synenia.media.reader.archivefiltermanager;

import java.util.Set;

/** Keeps which titles the archive lists: the reader's title filter. */
public interface ArchiveFilterManager {
    ArchiveFilterTitles getArchiveFilterTitles();

    void setDeselectedTitleIds(Set<Integer> titleIds);

    void resetIssueFilters();
}
