package unnamed;

import android.os.Build;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutModifierKt;

public abstract class LayoutModifiers {
    /**
     * Base modifier; on API 31 and above two extra layout steps are added to it.
     */
    public static final Modifier defaultModifier;

    static {
        Modifier modifier = Modifier.Companion;
        // The two extra layouts are applied only from API 31, outer before inner.
        if (Build.VERSION.SDK_INT >= 31) {
            modifier = LayoutModifierKt.layout(modifier, ApiLayouts.outerLayout);
            modifier = LayoutModifierKt.layout(modifier, ApiLayouts.innerLayout);
        }
        defaultModifier = modifier;
    }
}
