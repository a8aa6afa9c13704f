/* A Compose UI internal of the shrunk build (Density's default conversions as static helpers), declared with the members that unnamed files call. */
package unnamed;

public final class DefinitionUtils {
    private DefinitionUtils() {
    }

    /** Dp in pixels, rounded to a whole pixel; an infinite size stays unbounded. */
    public static int roundToPx(DensityOwner density, float value) {
        float px = density.getDensity() * value;
        return Float.isInfinite(px) ? Integer.MAX_VALUE : Math.round(px);
    }

    /** The packed text unit format is not part of the build. */
    public static float textUnitToPx(long value, DensityOwner density) {
        throw new UnsupportedOperationException();
    }

    /** The packed size formats are not part of the build. */
    public static long dpSizeToSize(long value, DensityOwner density) {
        throw new UnsupportedOperationException();
    }

    /** The packed text unit format is not part of the build. */
    public static float textUnitToDp(long value, DensityOwner density) {
        throw new UnsupportedOperationException();
    }

    /** The value provided for the key where the node sits; no providers are part of the build, so none is found. */
    public static Object currentValue(CompositeNode node, Object key) {
        return null;
    }
}
