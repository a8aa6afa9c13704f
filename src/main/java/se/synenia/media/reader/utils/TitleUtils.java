package se.synenia.media.reader.utils;

import java.util.Collections;
import java.util.List;

import se.synenia.prenly.domain.model.Title;

/** Helpers for lists of titles. */
public final class TitleUtils {
    private TitleUtils() {
    }

    /** Sorts the list in place by the titles' sort order. */
    public static void sortTitles(List<Title> titles) {
        Collections.sort(titles, (first, second) -> Integer.compare(first.getSortorder(), second.getSortorder()));
    }
}
