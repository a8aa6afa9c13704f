/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class Utils {
    private Utils() {
    }

    public static Object unwrap(Value value) {
        throw new UnsupportedOperationException();
    }
}
