/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class SpecFactory {
    private SpecFactory() {
    }

    /** Builds a spec from a float value, an optional argument and a default mask. */
    public static Object create(float value, Object argument, int defaultMask) {
        throw new UnsupportedOperationException();
    }
}
