/* A library internal of the shrunk build (a text segment iterator base), declared with the members that unnamed files call. */
package unnamed;

public abstract class BaseSegmenter {
    /** The text that segments are looked up in. */
    protected String text;

    /** The one range array handed out by rangeOf, reused between lookups. */
    private final int[] segment = new int[2];

    protected BaseSegmenter(int unused, byte unusedMarker) {
    }

    protected final String getText() {
        String current = text;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("text");
            throw null;
        }
        return current;
    }

    /** Returns the range [start, end] in the shared segment array. */
    protected final int[] rangeOf(int start, int end) {
        if (start < 0 || end < 0 || start == end) {
            return null;
        }
        segment[0] = start;
        segment[1] = end;
        return segment;
    }

    public abstract int[] findFollowing(int offset);

    public abstract int[] findPreceding(int offset);
}
