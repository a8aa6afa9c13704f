/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** An item that places itself. */
public interface PlaceableItem {
    void place(PlacementContext context);
}
