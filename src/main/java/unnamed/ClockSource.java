/*
 * Abstract clock that exposes its time source, a listener binding and the current time in
 * milliseconds.
 */
package unnamed;

public abstract class ClockSource {
    public abstract TimeSource getSource();

    public abstract void bindListener(ClockListener listener);

    public abstract long getTimeMillis();
}
