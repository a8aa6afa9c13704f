/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Head-chunk operations of byte packets. */
public final class ChunkOps {
    public static final byte[] EMPTY_BYTES = new byte[0];

    private ChunkOps() {}

    public static DataChunk prepareReadFirstHead(PacketInput packet, int minSize) {
        throw new UnsupportedOperationException();
    }

    public static DataChunk prepareReadNextHead(PacketInput packet, DataChunk current) {
        throw new UnsupportedOperationException();
    }

    public static void completeReadHead(PacketInput packet, DataChunk current) {
        throw new UnsupportedOperationException();
    }

    public static DataChunk prepareWriteHead(PacketOutput output, int capacity, DataChunk current) {
        throw new UnsupportedOperationException();
    }
}
