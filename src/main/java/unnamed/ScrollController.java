/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Scrolls along one axis, taking part in nested scrolling. */
public class ScrollController {
    public ScrollDispatcher dispatcher;
    public ScrollOrientation orientation;
    public boolean reverseDirection;

    /** A delta on the axis as a packed offset. */
    public long toOffset(float delta) {
        return orientation == ScrollOrientation.Horizontal ? PackedOffset.pack(delta, 0f) : PackedOffset.pack(0f, delta);
    }
}
