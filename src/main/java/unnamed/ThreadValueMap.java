/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.Arrays;

/* Values keyed by thread id, with the ids kept sorted. */
public final class ThreadValueMap {
    /**
     * Sorted ascending and parallel to values: keys[i] belongs to values[i], and binarySearch
     * depends on that order.
     */
    public final long[] keys;
    public final Object[] values;

    public ThreadValueMap(long[] keys, Object[] values) {
        this.keys = keys;
        this.values = values;
    }

    /**
     * Folds binarySearch's negative insertion hint into -1, so any absent id gives -1.
     */
    public int indexOf(long id) {
        int index = Arrays.binarySearch(keys, id);
        return index >= 0 ? index : -1;
    }

    /**
     * Returns a new map and writes to neither of this map's arrays; for an id already present,
     * only values is copied and keys is shared with the result.
     */
    public ThreadValueMap with(long id, Object value) {
        int index = Arrays.binarySearch(keys, id);
        if (index >= 0) {
            Object[] newValues = values.clone();
            newValues[index] = value;
            return new ThreadValueMap(keys, newValues);
        }
        // For a missing id binarySearch returns -(insertion point) - 1; for example keys {3, 9}
        // and id 5 give -2, so insert is 1 and the result is {3, 5, 9}.
        int insert = -index - 1;
        long[] newKeys = new long[keys.length + 1];
        Object[] newValues = new Object[values.length + 1];
        System.arraycopy(keys, 0, newKeys, 0, insert);
        System.arraycopy(values, 0, newValues, 0, insert);
        newKeys[insert] = id;
        newValues[insert] = value;
        // Shifts the tail one slot right; when insert equals keys.length this copies nothing and
        // the id is appended.
        System.arraycopy(keys, insert, newKeys, insert + 1, keys.length - insert);
        System.arraycopy(values, insert, newValues, insert + 1, values.length - insert);
        return new ThreadValueMap(newKeys, newValues);
    }
}
