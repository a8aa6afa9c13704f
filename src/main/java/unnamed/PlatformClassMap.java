/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Names of classes mapped to platform classes. */
public final class PlatformClassMap {
    public static Object prefix;
    public static final Map mappedNames = new HashMap();

    private PlatformClassMap() {
    }
}
