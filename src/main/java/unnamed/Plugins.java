/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class Plugins {
    public static Object requestPhase;
    public static Object responsePhase;

    private Plugins() {
    }
}
