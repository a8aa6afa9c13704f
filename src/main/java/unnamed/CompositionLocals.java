/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class CompositionLocals {
    private CompositionLocals() {
    }

    /** Fails because no value was provided for the named composition local. */
    public static void noLocalProvidedFor(String name) {
        throw new IllegalStateException("CompositionLocal " + name + " not present");
    }
}
