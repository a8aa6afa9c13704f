/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The scope in which measured elements are placed. */
public class PlacementContext {
    /** Places the element at x, y measured from the left. */
    public static void placeAt(PlacementContext context, MeasuredElement element, int x, int y) {
        throw new UnsupportedOperationException();
    }

    /** Places the element at x, y, mirroring x in right-to-left layouts. */
    public static void placeRelativeAt(PlacementContext context, MeasuredElement element, int x, int y) {
        throw new UnsupportedOperationException();
    }
}
