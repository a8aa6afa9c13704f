package se.synenia.media.reader.screens.archive.titleselectordialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** The archive's title filter: every archive title with its selection. */
public class TitleFilterList {
    public final boolean isAllSelected;
    public final List<TitleFilter> titles;
    public final boolean singleSelection;

    public TitleFilterList(boolean isAllSelected, List<TitleFilter> titles, boolean singleSelection) {
        this.isAllSelected = isAllSelected;
        this.titles = titles;
        this.singleSelection = singleSelection;
    }

    public int titleCount() {
        return titles.size();
    }

    public List<Integer> getSelectedTitleIds() {
        List<Integer> ids = new ArrayList<>();
        for (TitleFilter title : titles) {
            if (title.selected) {
                ids.add(title.id);
            }
        }
        return ids;
    }

    public List<Integer> getSelectedSearchableTitleIds() {
        List<Integer> ids = new ArrayList<>();
        for (TitleFilter title : titles) {
            if (title.selected && title.userSearchable) {
                ids.add(title.id);
            }
        }
        return ids;
    }

    public boolean hasSearchableTitles() {
        return !getSelectedSearchableTitleIds().isEmpty();
    }

    /** The selected titles that count now (during a search, the searchable ones). */
    public List<TitleFilter> getEnabledTitles() {
        List<TitleFilter> enabled = new ArrayList<>();
        for (TitleFilter title : titles) {
            if (title.selected && title.enabled) {
                enabled.add(title);
            }
        }
        return enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TitleFilterList)) {
            return false;
        }
        TitleFilterList that = (TitleFilterList) o;
        return isAllSelected == that.isAllSelected && singleSelection == that.singleSelection && titles.equals(that.titles);
    }

    @Override
    public int hashCode() {
        return Objects.hash(isAllSelected, titles, singleSelection);
    }
}
