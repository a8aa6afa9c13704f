/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The changed-argument flags a composable passes on when it is called again. */
public final class ChangedFlags {
    private ChangedFlags() {
    }

    /** The flags to pass on; nothing in the callers shows a change to them, so they are kept. */
    public static int update(int flags) {
        return flags;
    }
}
