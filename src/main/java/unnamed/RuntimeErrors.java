/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Raises runtime errors of the composition. */
public final class RuntimeErrors {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
