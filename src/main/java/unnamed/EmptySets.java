/*
 * A set that always holds nothing, shared as one instance; adding fails through AbstractSet.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

/** The empty set that EmptyImmutableSets hands out. */
public final class EmptySets extends AbstractSet {
    public static final EmptySets INSTANCE = new EmptySets();

    @Override
    public Iterator iterator() {
        // Matches size zero, so inherited contains always returns false.
        return Collections.emptyIterator();
    }

    @Override
    public int size() {
        return 0;
    }
}
