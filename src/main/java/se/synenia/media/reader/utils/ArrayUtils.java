/*
 * Holds a generic list conversion helper and two single-method interfaces, one for converting
 * items and one for testing them.
 */
package se.synenia.media.reader.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Collection helpers. */
public class ArrayUtils {

    public interface Converter<T, R> {
        R convert(T item);
    }

    public interface Predicate<T> {
        boolean test(T item);
    }

    /** A new list holding each item converted, in order. */
    public static <T, R> List<R> convert(Collection<T> items, Converter<T, R> converter) {
        // Sized to the input up front; an empty input gives an empty list.
        List<R> result = new ArrayList<>(items.size());
        for (T item : items) {
            result.add(converter.convert(item));
        }
        return result;
    }
}
