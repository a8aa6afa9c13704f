/*
 * Exposes a static float default, copied from FloatValues.base when the class initializes.
 */
package unnamed;

public abstract class FloatDefaults {
    public static final float defaultValue = FloatValues.base;
}
