/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.Map;

/** The entries of a map, with a task bound to their owner. */
public final class EntrySet {
    public final Map map;
    public final OwnerTask task;

    public EntrySet(Map map, OwnerTask task) {
        this.map = map;
        this.task = task;
    }
}
