/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Reads the x and y of an offset packed like Sizes.pack. */
public final class OffsetOps {
    private OffsetOps() {}

    public static float getX(long offset) {
        return Float.intBitsToFloat((int) (offset >>> 32));
    }

    public static float getY(long offset) {
        return Float.intBitsToFloat((int) offset);
    }
}
