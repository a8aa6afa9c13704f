/*
 * Keeps the archive title filter in Preferences as a set of left-out title ids stored as strings.
 * setDeselectedTitleIds writes the ids as decimal text, and getArchiveFilterTitles reads them back
 * as map entries marked not selected.
 */
package se.synenia.media.reader.archivefiltermanager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import se.synenia.media.reader.utils.Preferences;

/** The archive title filter kept in Preferences as the ids of the titles the reader left out. */
public class ArchiveFilterManagerImpl implements ArchiveFilterManager {

    @Override
    public ArchiveFilterTitles getArchiveFilterTitles() {
        Map<String, Boolean> titles = new HashMap<>();
        for (String titleId : Preferences.getArchiveFilterTitles()) {
            titles.put(titleId, false);
        }
        // An empty store means no title is left out, so allTitlesSelected is true. For example,
        // stored {"4","9"} gives false, with both ids mapped to false.
        return new ArchiveFilterTitles(titles.isEmpty(), titles);
    }

    @Override
    public void setDeselectedTitleIds(Set<Integer> titleIds) {
        Set<String> stored = new HashSet<>();
        for (Integer titleId : titleIds) {
            // Each id becomes its decimal text, for example 12 becomes "12", which is the form
            // getArchiveFilterTitles reads back.
            stored.add("" + titleId);
        }
        Preferences.setArchiveFilterTitles(stored);
    }

    @Override
    public void resetIssueFilters() {
        Preferences.resetIssueFilters();
    }
}
