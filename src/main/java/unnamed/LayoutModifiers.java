package unnamed;

import android.os.Build;

public abstract class LayoutModifiers {
    /**
     * Base modifier; on API 31 and above two extra layout steps are added to it.
     */
    public static final Modifier defaultModifier;

    static {
        Modifier modifier = ModifierRoot.INSTANCE;
        // The two extra layouts are applied only from API 31, outer before inner.
        if (Build.VERSION.SDK_INT >= 31) {
            modifier = androidx.compose.ui.layout.a.a(modifier, ApiLayouts.outerLayout);
            modifier = androidx.compose.ui.layout.a.a(modifier, ApiLayouts.innerLayout);
        }
        defaultModifier = modifier;
    }
}
