/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The task that a DelayedScheduler posts; kind picks its action. */
public final class ScheduledTask implements Runnable {
    public final DelayedScheduler scheduler;
    public final int kind;

    public ScheduledTask(DelayedScheduler scheduler, int kind) {
        this.scheduler = scheduler;
        this.kind = kind;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
