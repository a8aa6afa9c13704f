/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Lays out slot content; the composable body is not known. */
public final class SlotLayouts {
    private SlotLayouts() {
    }

    public static void slotContent(SlotSpec spec, SlotState state, UiModifier modifier, Composer composer, int changed) {
        throw new UnsupportedOperationException("SlotLayouts");
    }
}
