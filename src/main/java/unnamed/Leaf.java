package unnamed;

/** A flat ByteString over its bytes. */
public final class Leaf extends ByteString {
    public final byte[] data;

    public Leaf(byte[] data) {
        this.data = data;
    }
}
