package unnamed;

/** Two floats packed in one long (high bits x, low bits y), as a transform origin is kept. */
public final class PackedFloats {
    public static final int stable = 0;
    public static final long DEFAULT = pack(0.5f, 0.5f);
    public final long bits;

    public PackedFloats(long bits) {
        this.bits = bits;
    }

    public static long pack(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }
}
