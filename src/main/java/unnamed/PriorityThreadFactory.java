/*
 * Creates threads that run at the highest Java thread priority.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {

    public final String name;

    public PriorityThreadFactory(String rxThreadName) {
        this.name = rxThreadName;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // Every thread gets the same name, with no counter appended.
        Thread result = new Thread(runnable, name);
        result.setPriority(Thread.MAX_PRIORITY);
        return result;
    }

}
