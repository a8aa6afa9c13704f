/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/** Chooses the set implementation for sets of int arrays. */
public final class IntArraySet {
    public static Set<int[]> createAppropriateSet() {
        return new HashSet<>();
    }
}
