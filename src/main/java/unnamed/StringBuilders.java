package unnamed;

/** StringBuilder steps that toString methods share. */
public final class StringBuilders {
    /** A builder holding the prefix, the int and the suffix, in that order. */
    public static StringBuilder build(int value, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb;
    }

    public static String appendAndBuild(StringBuilder sb, float value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
