/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Reads from one chunk of a byte packet. */
public final class ChunkReads {
    private ChunkReads() {}

    /** Copies count bytes from the chunk's readable part into destination at offset. */
    public static void readFully(DataChunk chunk, byte[] destination, int offset, int count) {
        throw new UnsupportedOperationException();
    }
}
