/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.ArrayList;

public final class QueueDefaults {
    /** The shared empty queue. */
    public static final ArrayList emptyQueue = new ArrayList();

    private QueueDefaults() {
    }
}
