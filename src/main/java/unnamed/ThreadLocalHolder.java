/*
 * Holds one static ThreadLocal that all code shares, with a separate value for each thread.
 */
package unnamed;

public abstract class ThreadLocalHolder {
    public static final ThreadLocal threadLocal = new ThreadLocal();
}
