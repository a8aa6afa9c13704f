/*
 * Wraps a task to be posted on an Android Handler as an RxJava Disposable. Disposing it removes
 * any pending post of this wrapper, and failures from the task go to RxJava's global error hook.
 */
package unnamed;

import android.os.Handler;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class HandlerDisposable implements Runnable, Disposable {
    public volatile boolean disposed;
    public final Handler handler;
    public final Runnable task;

    public HandlerDisposable(Handler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public final void dispose() {
        // Only posts of this wrapper are removed, so the handler must have been given this object
        // and not the bare task.
        this.handler.removeCallbacks(this);
        this.disposed = true;
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public final void run() {
        try {
            this.task.run();
        } catch (Throwable e) {
            // The error goes to RxJava's error hook instead of being thrown on the handler's
            // thread.
            RxJavaPlugins.onError(e);
        }

    }
}
