/*
 * Pairs a dispatch target with an executor, but equality and hash code use only the target. Two
 * keys for one target with different executors are therefore equal, for example as map keys.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DispatcherKey {
    public final DispatchTarget key;
    public final Executor executor;

    public DispatcherKey(DispatchTarget key, Executor executor) {
        this.key = key;
        this.executor = executor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof DispatcherKey)) {
            return false;
        }
        return this.key.equals(((DispatcherKey) obj).key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
