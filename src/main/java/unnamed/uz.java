/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class uz {
    private uz() {
    }

    public static void N(FB builder) {
        throw new UnsupportedOperationException();
    }
}
