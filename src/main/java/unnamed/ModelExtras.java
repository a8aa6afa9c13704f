/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModelExtras {
    public final Map<Object, Object> entries = new LinkedHashMap<>();
}
