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

    public static int resolveColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
