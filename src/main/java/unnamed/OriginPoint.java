/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A transform origin, packed into one long. */
public final class OriginPoint {
    /** The default origin. */
    public static long DEFAULT;

    public final long packedValue;

    public OriginPoint(long packedValue) {
        this.packedValue = packedValue;
    }
}
