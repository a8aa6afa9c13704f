/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.LinkedHashMap;

public class ModelStore {
    public final LinkedHashMap<Object, Object> models = new LinkedHashMap<>();
}
