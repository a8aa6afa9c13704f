/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.Collections;
import java.util.Set;

/** Shared sets. */
public final class SetUtils {
    /** The empty set. */
    public static final Set EMPTY = Collections.emptySet();

    private SetUtils() {
    }
}
