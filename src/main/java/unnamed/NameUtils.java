/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Parses a name from its string form. */
public final class NameUtils {
    public static Object parse(String value) {
        throw new UnsupportedOperationException();
    }
}
