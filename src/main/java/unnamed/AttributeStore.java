/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/** A keyed store of attribute values. */
public class AttributeStore {
    private final Map<Object, Object> values = new LinkedHashMap<>();

    /** The value under key, created with factory and stored when absent. */
    public synchronized Object getOrCreate(Object key, Function0<?> factory) {
        if (values.containsKey(key)) {
            return values.get(key);
        }
        Object created = factory.invoke();
        values.put(key, created);
        return created;
    }

    public synchronized void put(Object key, Object value) {
        values.put(key, value);
    }
}
