/* A library internal of the shrunk build (small numeric helpers), declared with the members that unnamed files call. */
package unnamed;

public final class Strings {
    private Strings() {
    }

    /** The point at fraction {@code fraction} of the span from {@code low} to {@code high}, moved by {@code offset}: (high - low) * fraction + offset. */
    public static double randomBetween(double high, double low, double fraction, double offset) {
        return (high - low) * fraction + offset;
    }
}
