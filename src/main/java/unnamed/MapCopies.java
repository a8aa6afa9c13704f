/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapCopies {
    private MapCopies() {
    }

    /** A new mutable map with the same entries in the same order. */
    public static LinkedHashMap toMutableMap(Map map) {
        return new LinkedHashMap(map);
    }
}
