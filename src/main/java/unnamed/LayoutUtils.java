/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class LayoutUtils {
    private LayoutUtils() {}

    public static void arrangeLtr(int[] sizes, int[] outPositions, boolean reverse) {
        throw new UnsupportedOperationException();
    }

    public static void arrangeRtl(int totalSize, int[] sizes, int[] outPositions, boolean reverse) {
        throw new UnsupportedOperationException();
    }
}
