/*
 * Wraps a filter date that may be absent, so "no value" is an object rather than a bare null. Two
 * instances are equal when their dates are equal or both are null, and hashCode follows the same
 * rule.
 */
package se.synenia.media.reader.archivefiltermanager;

import java.util.Objects;

import org.joda.time.LocalDate;

/** A filter date as shown: a date, or no value (date null). */
public class DisplayDate {
    public final LocalDate date;

    private DisplayDate(LocalDate date) {
        this.date = date;
    }

    public static DisplayDate NoValue() {
        return new DisplayDate(null);
    }

    public static DisplayDate wrap(LocalDate date) {
        return new DisplayDate(date);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DisplayDate && Objects.equals(date, ((DisplayDate) o).date);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(date);
    }
}
