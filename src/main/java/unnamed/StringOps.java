/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class StringOps {
    private StringOps() {
    }

    /** The text without its first startTrim and last endTrim characters. */
    public static String innerSubstring(int startTrim, int endTrim, String text, String message) {
        return text.substring(startTrim, text.length() - endTrim);
    }

    /** Appends the text and the character and returns the whole built string. */
    public static String appendAndBuild(StringBuilder builder, String text, char last) {
        builder.append(text);
        builder.append(last);
        return builder.toString();
    }
}
