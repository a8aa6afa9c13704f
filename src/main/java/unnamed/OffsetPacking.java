/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Packs two ints into one long: x in the high 32 bits, y in the low 32 bits. */
public final class OffsetPacking {
    private OffsetPacking() {
    }

    public static long pack(int x, int y) {
        return (((long) x) << 32) | (y & 0xFFFFFFFFL);
    }

    /** Packs two floats by their raw bits: x high, y low. */
    public static long pack(float x, float y) {
        return pack(Float.floatToRawIntBits(x), Float.floatToRawIntBits(y));
    }
}
