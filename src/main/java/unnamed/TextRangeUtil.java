/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class TextRangeUtil {
    /** The empty range at 0. */
    public static final long ZERO = 0L;

    private TextRangeUtil() {}
}
