/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The base class of chain elements, with the format builder's static helpers. */
public abstract class KC {
    public static void j(FB builder, char literal) {
        throw new UnsupportedOperationException();
    }

    public static void g(FB builder, kotlin.jvm.functions.Function1[] alternatives, kotlin.jvm.functions.Function1 primary) {
        throw new UnsupportedOperationException();
    }

    public static void J(FB builder, String onZero, kotlin.jvm.functions.Function1 block) {
        throw new UnsupportedOperationException();
    }
}
