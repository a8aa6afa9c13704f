/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class PropertyUtils {
    private PropertyUtils() {
    }

    /** Reads the value of a delegated property from its delegate. */
    public static Object getValue(Object delegate, Object property) {
        throw new UnsupportedOperationException();
    }
}
