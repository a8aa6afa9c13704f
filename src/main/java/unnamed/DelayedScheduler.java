/*
 * Runs one ScheduledTask on the main thread after a delay, through a Handler that is created
 * lazily and shared by every instance. schedule removes any pending post of this instance's task
 * before posting again, so at most one is queued per instance, and it records the wall-clock time
 * of the post.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class DelayedScheduler {
    public static volatile LooperHandler sHandler;
    public final int delayMs;
    public final ScheduledTask task;
    public volatile long lastScheduledMillis;
    public final ServiceContext provider;
    public final SchedulerOwner owner;

    public DelayedScheduler(SchedulerOwner owner, ServiceContext provider, int delayMs) {
        this.delayMs = delayMs;
        this.owner = owner;
        Checks.checkNotNull(provider);
        this.provider = provider;
        this.task = new ScheduledTask(this, 5);
    }

    public final void schedule(long delayMillis) {
        // Cleared first so that a negative delay, which only cancels, leaves no scheduled time
        // behind.
        this.lastScheduledMillis = 0L;
        handler().removeCallbacks(this.task);
        if (delayMillis < 0) {
            return;
        }
        this.provider.clock.getClass();
        this.lastScheduledMillis = System.currentTimeMillis();
        if (handler().postDelayed(this.task, delayMillis)) {
            return;
        }
        // postDelayed returned false, so nothing was queued, yet the time recorded above stays
        // set.
        ServiceContext.checkInitialized(this.provider.logger);
        this.provider.logger.reportError("Failed to schedule delayed post. time", delayMillis);
    }

    public final Handler handler() {
        if (sHandler != null) {
            return sHandler;
        }
        // Double-checked locking on the volatile field builds only one handler even when several
        // threads get here at once.
        synchronized (DelayedScheduler.class) {
            if (sHandler == null) {
                LooperHandler looperHandler = new LooperHandler(this.provider.context.getMainLooper(), 5, false);
                Looper.getMainLooper();
                sHandler = looperHandler;
            }
        }
        return sHandler;
    }
}
