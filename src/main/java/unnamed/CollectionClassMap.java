/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Maps between mutable and read-only collection classes. */
public final class CollectionClassMap {
    public static String label;
    public static final Map readOnlyByMutable = new HashMap();
    public static final Map classKeysByName = new HashMap();

    private CollectionClassMap() {
    }
}
