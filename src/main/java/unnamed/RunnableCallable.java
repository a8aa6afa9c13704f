/*
 * Runs a wrapped Runnable as a Callable that returns null, and records the running thread while
 * the Runnable works.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class RunnableCallable extends DirectTaskBase implements Callable {
    public RunnableCallable(final Runnable runnable) {
        super(runnable);
    }

    @Override
    public final Object call() {
        final FutureTask futureTask = DirectTaskBase.FINISHED;

        this.runner = Thread.currentThread();

        // The task is marked finished and the runner is cleared even when run throws. Only after
        // that is the error reported to ErrorPlugins and rethrown.
        try {
            try {
                this.runnable.run();
            } finally {
                lazySet(futureTask);

                this.runner = null;
            }
        } catch (final Throwable e) {
            ErrorPlugins.onError(e);
            throw e;
        }

        return null;
    }
}
