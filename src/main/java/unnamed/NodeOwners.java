/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class NodeOwners {
    private NodeOwners() {
    }

    /** The owner of an attached node. */
    public static NodeOwner requireOwner(AttachableNode node) {
        throw new UnsupportedOperationException();
    }
}
