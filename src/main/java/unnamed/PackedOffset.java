/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A 2D offset packed in a long: x in the high 32 bits, y in the low, as float bits. */
public final class PackedOffset {
    public static final long ZERO = 0L;
    public final long packedValue;

    public PackedOffset(long packedValue) {
        this.packedValue = packedValue;
    }

    public static long pack(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }

    public static float getX(long offset) {
        return Float.intBitsToFloat((int) (offset >> 32));
    }

    public static float getY(long offset) {
        return Float.intBitsToFloat((int) offset);
    }

    public static long plus(long a, long b) {
        return pack(getX(a) + getX(b), getY(a) + getY(b));
    }

    public static long minus(long a, long b) {
        return pack(getX(a) - getX(b), getY(a) - getY(b));
    }

    public static long times(float factor, long offset) {
        return pack(getX(offset) * factor, getY(offset) * factor);
    }

    /** Keeps one axis (1 = x, 2 = y) of an offset and zeroes the other. */
    public static long keepAxis(int axis, long offset) {
        return axis == 1 ? pack(getX(offset), 0f) : pack(0f, getY(offset));
    }
}
