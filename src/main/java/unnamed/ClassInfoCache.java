/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/** Caches, per observer class, the lifecycle callbacks that the class declares. */
public final class ClassInfoCache {
    public static final ClassInfoCache INSTANCE = new ClassInfoCache();
    public final Map classToInfo = new HashMap();

    public ObserverEventMap createInfo(Class cls, Method[] declaredMethods) {
        throw new UnsupportedOperationException();
    }
}
