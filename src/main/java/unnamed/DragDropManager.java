/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/** Tracks the nodes interested in the current drag. */
public class DragDropManager {
    public final Set interestedNodes = new LinkedHashSet();
}
