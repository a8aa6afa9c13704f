/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A delayed retry; which one is told by its variant. */
public class RetryTask {
    public final Object owner;
    public final Object service;
    public final int variant;

    public RetryTask(Object owner, Object service, int variant) {
        this.owner = owner;
        this.service = service;
        this.variant = variant;
    }

    public void schedule(long delayMillis) {
        throw new UnsupportedOperationException();
    }
}
