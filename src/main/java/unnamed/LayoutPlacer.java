/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Places measured content during layout. */
public class LayoutPlacer {
    /** Places content at x, y (mirrored in right-to-left layouts); the placement body is not known. */
    public static void placeRelative(LayoutPlacer placer, PlaceableContent content, int x, int y) {
        throw new UnsupportedOperationException("LayoutPlacer.placeRelative");
    }
}
