package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Colours of colour resources, as ContextCompat gives them for the context's theme. */
public final class ContextColors {
    private ContextColors() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static android.content.res.ColorStateList getColorStateList(Context context, int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }

    public static int resolveColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** Whether two script values can be compared as numbers: both are numbers and neither is NaN. */
    public static boolean areComparable(AbstractInstruction first, AbstractInstruction second) {
        return first instanceof NumberValue && !Double.isNaN(((NumberValue) first).value)
                && second instanceof NumberValue && !Double.isNaN(((NumberValue) second).value);
    }

    /** The options a ConfigBuilder holds once its setup has run (the shrunk build reused this name). */
    public static BaseOptions build(ConfigBuilder builder) {
        return builder.options;
    }

    /** The options an AlternateConfigBuilder holds once its setup has run. */
    public static BaseOptions build(AlternateConfigBuilder builder) {
        return builder.options;
    }
}
