/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The owner that a DelayedScheduler runs for. */
public interface SchedulerOwner {
}
