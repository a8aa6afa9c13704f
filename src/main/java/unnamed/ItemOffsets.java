/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class ItemOffsets {
    private ItemOffsets() {
    }

    /** The offset of an item along the main axis of the given orientation. */
    public static int mainAxisOffset(ListItem item, Object orientation) {
        throw new UnsupportedOperationException();
    }
}
