/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class Converters {
    private Converters() {
    }

    /** Converts a value; nothing in the shrunk callers shows how. */
    public static Object convert(Object value) {
        throw new UnsupportedOperationException();
    }
}
