package se.synenia.media.reader.screens.archive.models;

import java.util.Objects;

import se.synenia.media.reader.archivefiltermanager.DisplayDate;
import se.synenia.media.reader.screens.archive.titleselectordialog.TitleFilterList;

/** The archive's filters: the search text, the titles and the from/to dates. */
public class Filters {
    public final String query;
    public final TitleFilterList titles;
    public final DisplayDate fromDate;
    public final DisplayDate toDate;

    public Filters(String query, TitleFilterList titles, DisplayDate fromDate, DisplayDate toDate) {
        this.query = query;
        this.titles = titles;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    /** Whether a title or date filter is set (the search text aside). */
    public boolean isNonQueryFilterSet() {
        return !titles.isAllSelected || fromDate.date != null || toDate.date != null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Filters)) {
            return false;
        }
        Filters that = (Filters) o;
        return Objects.equals(query, that.query) && Objects.equals(titles, that.titles)
                && Objects.equals(fromDate, that.fromDate) && Objects.equals(toDate, that.toDate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(query, titles, fromDate, toDate);
    }
}
