/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.nio.ByteBuffer;

/** One chunk of a byte packet: its memory and read/write positions. */
public interface DataChunk {
    ByteBuffer getMemory();

    int getReadPosition();

    int getWritePosition();

    int getLimit();

    void commitWritten(int count);
}
