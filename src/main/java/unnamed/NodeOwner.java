/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The owner of attached layout nodes. */
public class NodeOwner {
    public SnapshotObserver snapshotObserver;

    public DragDropManager dragAndDropManager;

    /** The drag and drop manager of this owner. */
    public DragDropManager getDragAndDropManager() {
        return dragAndDropManager;
    }
}
