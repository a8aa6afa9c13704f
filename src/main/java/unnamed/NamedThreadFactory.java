/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** A thread factory that gives every thread the same name. */
public final class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final ThreadFactory delegate = Executors.defaultThreadFactory();

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = this.delegate.newThread(runnable);
        thread.setName(this.name);
        return thread;
    }
}
