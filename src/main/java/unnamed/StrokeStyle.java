/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The stroke drawing style: width, miter limit, join code and cap code. */
public final class StrokeStyle extends DrawStyle {
    public final float width;
    public final float miter;
    public final int join;
    public final int cap;

    public StrokeStyle(float width, float miter, int join, int cap) {
        this.width = width;
        this.miter = miter;
        this.join = join;
        this.cap = cap;
    }
}
