/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class StringChecks {
    private StringChecks() {}

    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        return s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean endsWith(String s, String suffix) {
        return s.endsWith(suffix);
    }
}
