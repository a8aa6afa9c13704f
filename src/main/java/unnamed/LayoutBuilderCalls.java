package unnamed;

import android.text.StaticLayout;

/** StaticLayout.Builder calls of newer APIs, kept in a class of their own. */
public final class LayoutBuilderCalls {
    public static void setBreakStrategy(StaticLayout.Builder builder, int value) {
        builder.setBreakStrategy(value);
    }
}
