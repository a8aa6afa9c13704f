/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Names the name tables start from. */
public final class KnownNames {
    /** The default name; nothing in the shrunk callers shows its value. */
    public static String DEFAULT_NAME;

    private KnownNames() {
    }
}
