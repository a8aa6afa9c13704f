/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.WeakHashMap;

public final class ViewSupport {
    public static final WeakHashMap animatorMap = new WeakHashMap();

    private ViewSupport() {}
}
