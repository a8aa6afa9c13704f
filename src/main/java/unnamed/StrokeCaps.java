/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Stroke cap codes, compared by value. */
public final class StrokeCaps {
    private StrokeCaps() {
    }

    /** Whether a cap code equals another. */
    public static boolean matches(int cap, int other) {
        return cap == other;
    }
}
