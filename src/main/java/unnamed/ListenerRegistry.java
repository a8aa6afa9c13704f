/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ListenerRegistry {
    public final Map<Object, Object> listeners = new HashMap<>();
}
