/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The parts a format builder has collected so far. */
public class AppendableFormatStructure {
    public final List parts = new ArrayList();

    /** Appends one part. */
    public void a(Object part) {
        parts.add(part);
    }
}
