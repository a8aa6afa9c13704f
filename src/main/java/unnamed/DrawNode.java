/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A drawing node of a layout node; invalidatePending marks a draw that still has to run. */
public class DrawNode {
    public AttachableNode layoutNode;
    public boolean invalidatePending;
}
