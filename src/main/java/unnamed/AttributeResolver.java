package unnamed;

import android.content.Context;
import android.util.TypedValue;

/** Resolves a theme attribute of a context; null where the theme doesn't set it. */
public final class AttributeResolver {
    public static TypedValue resolve(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }
}
