/*
 * Forwards a line-break strategy value to a StaticLayout.Builder through LayoutBuilderCalls,
 * marked NoInline.
 */
package unnamed;

import android.text.StaticLayout;

import org.jetbrains.annotations.NotNull;

public abstract class StaticLayoutCompat {
    @NoInline
    public static final void setBreakStrategy(@NotNull StaticLayout.Builder builder, int value) {
        LayoutBuilderCalls.setBreakStrategy(builder, value);
    }
}
