/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class Ml1 {
    private Ml1() {
    }

    public static void r(FB builder, String literal) {
        throw new UnsupportedOperationException();
    }
}
