/*
 * Static factory that returns a new set of int arrays, with the set implementation chosen by
 * IntArraySet.
 */
package unnamed;

import java.util.Set;

public abstract class IntArraySets {
    public static Set<int[]> a() {
        return IntArraySet.createAppropriateSet();
    }
}
