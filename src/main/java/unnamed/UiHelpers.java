/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Compose UI graphics helpers on packed values. */
public final class UiHelpers {
    private UiHelpers() {}

    /** Compares two blend modes by their packed ids. */
    public static boolean sameBlendMode(int a, int b) {
        return a == b;
    }
}
