package unnamed;

/** A rope ByteString of a left and a right half. */
public final class Node extends ByteString {
    public final ByteString left;
    public final ByteString right;

    public Node(ByteString left, ByteString right) {
        this.left = left;
        this.right = right;
    }
}
