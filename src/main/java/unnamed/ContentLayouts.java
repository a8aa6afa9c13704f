/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Lays out content with options; the composable body is not known. */
public final class ContentLayouts {
    private ContentLayouts() {
    }

    public static void layoutContent(LayoutState state, LayoutOptions options, ComposableBlock content, Composer composer, int changed) {
        throw new UnsupportedOperationException("ContentLayouts");
    }
}
