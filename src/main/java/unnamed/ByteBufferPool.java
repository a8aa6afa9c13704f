package unnamed;

import java.nio.ByteBuffer;

/**
 * Each chunk wraps a buffer borrowed from the shared byte-buffer pool.
 */
public final class ByteBufferPool extends PoolBase {
    @Override
    public final void recycle(Object obj) {
        PooledChunk instance = (PooledChunk) obj;
        CommonUtils.checkNotNullParameter(instance, "instance");
        // Only the inner buffer goes back to the shared pool; the chunk wrapper is dropped.
        BufferPools.BYTE_BUFFERS.recycle(instance.buffer);
    }

    public ByteBufferPool(int capacity) {
        super(capacity);
    }

    @Override
    public final Object create() {
        return new PooledChunk((ByteBuffer) BufferPools.BYTE_BUFFERS.borrow(), 8);
    }
}
