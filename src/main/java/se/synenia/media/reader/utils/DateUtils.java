package se.synenia.media.reader.utils;

import org.joda.time.LocalDate;
import org.joda.time.format.ISODateTimeFormat;

/** Date formatting. */
public class DateUtils {

    /** The date as yyyy-MM-dd, for example 2024-03-05. */
    public static String toIsoDateStamp(LocalDate date) {
        return ISODateTimeFormat.date().print(date);
    }

    /** The date as the archive filter shows it, yyyy-MM-dd like its placeholder. */
    public static String toArchiveFilterDateStamp(LocalDate date) {
        return date.toString("yyyy-MM-dd");
    }
}
