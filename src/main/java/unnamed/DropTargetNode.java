/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A node that can take part in a drag and drop. */
public abstract class DropTargetNode implements AttachableNode {
    /** Whether this node accepts the drag that the event starts. */
    public abstract boolean acceptDrag(DropEvent event);
}
