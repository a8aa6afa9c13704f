/* A Compose UI internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class FocusCallbacks {
    /** The key under which the focus callback is provided. */
    public static final Object key = new Object();

    private FocusCallbacks() {
    }
}
