/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class PackedColor {
    public static long DEFAULT;

    public final long value;

    public PackedColor(long value) {
        this.value = value;
    }
}
