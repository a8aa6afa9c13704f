/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Packs a width and height into one long. */
public final class Sizes {
    private Sizes() {}

    public static long pack(float width, float height) {
        return ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
    }
}
