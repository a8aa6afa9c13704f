/*
 * Keeps a pool of ReadWriteBufferState.Initial wrappers around ByteBuffers taken from ktor's
 * shared buffer pool. produceInstance borrows a buffer for each new wrapper. disposeInstance runs
 * when a wrapper leaves this pool and hands its backing buffer back to the shared pool, so the
 * buffer itself is reused.
 */
package unnamed;

import java.nio.ByteBuffer;

import io.ktor.utils.io.internal.ObjectPoolKt;
import io.ktor.utils.io.internal.ReadWriteBufferState;
import io.ktor.utils.io.pool.DefaultPool;
import kotlin.jvm.internal.Intrinsics;

public final class ByteBufferPool extends DefaultPool {
    @Override
    public final void disposeInstance(Object obj) {
        ReadWriteBufferState.Initial instance = (ReadWriteBufferState.Initial) obj;
        Intrinsics.checkNotNullParameter(instance, "instance");
        ObjectPoolKt.getBufferPool().recycle(instance.backingBuffer);
    }

    public ByteBufferPool(int capacity) {
        super(capacity);
    }

    @Override
    public final Object produceInstance() {
        return new ReadWriteBufferState.Initial((ByteBuffer) ObjectPoolKt.getBufferPool().borrow(), 8);
    }
}
