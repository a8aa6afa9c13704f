/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.WeakHashMap;

public final class ViewRegistry {
    public static final WeakHashMap entries = new WeakHashMap();

    private ViewRegistry() {
    }
}
