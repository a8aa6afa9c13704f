package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

/** A task run directly on a scheduler: the runnable, the thread running it, and its future, FINISHED once done. */
public abstract class DirectTaskBase extends AtomicReference<Future<?>> {
    public static final FutureTask<Void> FINISHED = new FutureTask<>(() -> { }, null);
    public final Runnable runnable;
    public Thread runner;

    public DirectTaskBase(Runnable runnable) {
        this.runnable = runnable;
    }
}
