/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class StringUtil {
    private StringUtil() {}

    /** prefix + a + middle + b. */
    public static String concatTwoInts(int a, int b, String prefix, String middle) {
        return prefix + a + middle + b;
    }
}
