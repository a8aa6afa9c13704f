/*
 * A shared empty set source whose key, entry and sorted-key views all return the same
 * EmptySets.INSTANCE.
 */
package unnamed;

import java.util.Set;

public final class EmptyImmutableSets extends SetSource {
    public static final EmptyImmutableSets EMPTY = new EmptyImmutableSets();

    @Override
    public final Set keySet() {
        return EmptySets.INSTANCE;
    }

    @Override
    public final Set entrySet() {
        return EmptySets.INSTANCE;
    }

    @Override
    public final Set sortedKeySet() {
        return EmptySets.INSTANCE;
    }
}
