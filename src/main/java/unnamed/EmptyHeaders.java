/*
 * Header source with no entries, shared through the EMPTY singleton: get returns null for every
 * name, names is an empty set, and isEmpty is always true.
 */
package unnamed;

import java.util.Set;

public final class EmptyHeaders implements HeaderSource {
    public static final EmptyHeaders EMPTY = new EmptyHeaders();

    @Override
    public final String get(String str) {
        // The name is passed to I40.u first, even though the result is null for any name.
        I40.u(str, "name");
        return null;
    }

    @Override
    public final Set names() {
        return SetUtils.EMPTY;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final void visit(YU callback) {
        // Iteration goes to ParameterizedTypeFactory.forEachEntry with this empty source; a
        // callback that is not an EntryCallback fails the cast.
        ParameterizedTypeFactory.forEachEntry(this, (EntryCallback) callback);
    }

    @Override
    public final String toString() {
        return "Headers " + SetUtils.EMPTY;
    }
}
