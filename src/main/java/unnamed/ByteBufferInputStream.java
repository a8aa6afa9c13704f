/*
 * Presents a ByteBuffer as an InputStream whose reads and skips advance the buffer's own position,
 * so the stream and any other holder of the buffer share one cursor. mark stores that position and
 * ignores readLimit, and reset moves the buffer back to it; the mark stays set, so reset can be
 * repeated. Once nothing remains, each read method and skip returns -1.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferInputStream extends InputStream {
    public final ByteBuffer buffer;
    /**
     * Stays -1 until mark is called, and reset throws IOException while it is -1.
     */
    public int markPosition = -1;

    public ByteBufferInputStream(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final int available() {
        return this.buffer.remaining();
    }

    @Override
    public final synchronized void mark(int readLimit) {
        this.markPosition = this.buffer.position();
    }

    @Override
    public final boolean markSupported() {
        return true;
    }

    @Override
    public final int read() {
        ByteBuffer byteBuffer = this.buffer;
        if (!byteBuffer.hasRemaining()) {
            return -1;
        }
        // Masking with 255 turns byte 0xFF into 255 rather than -1, which callers would take as
        // end of stream.
        return byteBuffer.get() & 255;
    }

    @Override
    public final synchronized void reset() throws IOException {
        int position = this.markPosition;
        if (position == -1) {
            throw new IOException("Cannot reset to unset mark position");
        }
        ((Buffer) this.buffer).position(position);
    }

    @Override
    public final long skip(long count) {
        ByteBuffer byteBuffer = this.buffer;
        if (!byteBuffer.hasRemaining()) {
            return -1L;
        }
        long skipped = Math.min(count, byteBuffer.remaining());
        ((Buffer) byteBuffer).position((int) (byteBuffer.position() + skipped));
        return skipped;
    }

    @Override
    public final int read(byte[] bytes, int offset, int length) {
        ByteBuffer byteBuffer = this.buffer;
        if (!byteBuffer.hasRemaining()) {
            return -1;
        }
        // Copies at most what remains: asking for 10 bytes with 4 left copies 4 and returns 4.
        int readCount = Math.min(length, byteBuffer.remaining());
        byteBuffer.get(bytes, offset, readCount);
        return readCount;
    }
}
