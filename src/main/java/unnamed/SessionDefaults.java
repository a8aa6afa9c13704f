/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SessionDefaults {
    /** The queue of a session that has none; compared by identity. */
    public static final List noQueue = new ArrayList();

    private SessionDefaults() {
    }
}
