/* A Compose UI internal of the shrunk build (the density conversions of a layout), declared with the members that unnamed files call. */
package unnamed;

public interface Density {
    float getDensity();

    float getFontScale();

    /** A packed text unit in pixels. */
    float textUnitToPx(long value);

    /** Dp in pixels, rounded to a whole pixel. */
    int roundToPx(float value);

    /** A packed dp size as a packed pixel size. */
    long dpSizeToSize(long value);

    /** Dp in pixels. */
    float dpToPx(float value);

    /** A packed text unit in dp. */
    float textUnitToDp(long value);

    /** Dp as a packed sp text unit. */
    long toSp(float value);

    /** Pixels in dp. */
    float intToDp(int value);
}
