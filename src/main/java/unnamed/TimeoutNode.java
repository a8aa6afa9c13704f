/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import okio.Timeout;

/** A timeout in the watchdog's queue, ordered by the time left. */
public class TimeoutNode extends Timeout {
    /** Guards the queue. */
    public static final ReentrantLock lock = new ReentrantLock();
    /** Signalled when the front of the queue changes. */
    public static final Condition condition = lock.newCondition();
    /** How long the watchdog waits on an empty queue; nothing in the shrunk callers shows its value. */
    public static long IDLE_TIMEOUT_MILLIS;
    /** The same wait in nanoseconds. */
    public static long IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS);
    /** The sentinel head of the queue. */
    public static TimeoutNode head;

    public TimeoutNode next;
    public long timeoutAt;
    public int state;
}
