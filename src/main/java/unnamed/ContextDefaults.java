/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class ContextDefaults {
    public static Object DEFAULT;

    private ContextDefaults() {
    }
}
