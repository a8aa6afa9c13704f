/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class TextBuilders {
    private TextBuilders() {
    }

    /** Appends text and then the closing character, and returns the whole built string. */
    public static String appendClosing(StringBuilder builder, String text, char closing) {
        builder.append(text);
        builder.append(closing);
        return builder.toString();
    }
}
