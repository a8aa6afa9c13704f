/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class aC {
    private aC() {
    }

    public static void W(FB builder) {
        throw new UnsupportedOperationException();
    }

    public static void O(FB builder) {
        throw new UnsupportedOperationException();
    }
}
