/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Lays out content under a modifier; the composable body is not known. */
public final class ModifiedLayouts {
    private ModifiedLayouts() {
    }

    public static void modifiedContent(UiModifier modifier, ModifiedState state, kotlin.jvm.functions.Function2 content, Composer composer, int changed) {
        throw new UnsupportedOperationException("ModifiedLayouts");
    }
}
