/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Reads the width and height packed by Sizes.pack. */
public final class SizeOps {
    private SizeOps() {}

    public static float width(long size) {
        return Float.intBitsToFloat((int) (size >>> 32));
    }

    public static float height(long size) {
        return Float.intBitsToFloat((int) size);
    }
}
