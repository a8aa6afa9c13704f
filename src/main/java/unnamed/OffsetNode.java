/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A layout node that offsets its content by x, y. */
public class OffsetNode {
    public float x;

    public float y;

    public boolean rtlAware;
}
