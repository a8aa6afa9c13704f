/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class YA {
    private YA() {
    }

    public static void w(FB builder) {
        throw new UnsupportedOperationException();
    }

    public static void B(FB builder) {
        throw new UnsupportedOperationException();
    }

    public static void K(FB builder) {
        throw new UnsupportedOperationException();
    }
}
