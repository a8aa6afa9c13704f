/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Shared default values. */
public final class Defaults {
    /** A default size; nothing in the shrunk callers shows its value. */
    public static int SIZE;

    /** A shared writer that an easing reads; nothing in the callers sets it. */
    public static ExtensionWriter writer;

    private Defaults() {
    }
}
