/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A layout node that offsets its content by a scroll position. */
public class ScrollLayoutNode {
    public ScrollPosition state;
    public boolean reverseScrolling;
    public boolean isVertical;
}
