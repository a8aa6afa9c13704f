/*
 * Exposes the PRIMARY and SECONDARY text style variants as static constants.
 */
package unnamed;

public abstract class TextStyleConstants {
    public static final TextStyleVariant primary = TextStyleVariant.PRIMARY;

    public static final TextStyleVariant secondary = TextStyleVariant.SECONDARY;
}
