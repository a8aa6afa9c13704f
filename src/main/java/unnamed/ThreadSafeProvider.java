/*
 * Wraps a provider that may not exist yet: get forwards to the current delegate, and addCallback
 * either runs a callback against a resolved delegate or chains it onto pendingCallbacks while
 * delegate still holds UNINITIALIZED.
 */
package unnamed;

public final class ThreadSafeProvider implements oG0 {
    public static final Ko0 INIT_FACTORY = new Ko0(3);
    public static final au UNINITIALIZED = new au(6);
    public cE pendingCallbacks;
    public volatile oG0 delegate;

    public ThreadSafeProvider(Ko0 initial, oG0 provider) {
        this.pendingCallbacks = initial;
        this.delegate = provider;
    }

    // Runs the callback at once when a provider is set, otherwise queues it.
    public final void addCallback(cE callback) {
        oG0 current = this.delegate;
        au uninitialized = UNINITIALIZED;
        if (current != uninitialized) {
            callback.d(current);
            return;
        }
        oG0 resolved = null;
        // Re-reading delegate under the lock stops a callback from being queued after another
        // thread has already set the delegate; the callback itself then runs outside the lock.
        synchronized (this) {
            current = this.delegate;
            if (current == uninitialized) {
                cE previous = this.pendingCallbacks;
                this.pendingCallbacks = new Xa(11, previous, callback);
            } else {
                resolved = current;
            }
        }
        if (resolved != null) {
            callback.d(current);
        }
    }

    @Override
    public final Object get() {
        return this.delegate.get();
    }
}
