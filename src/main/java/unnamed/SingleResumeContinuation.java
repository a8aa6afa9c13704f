/*
 * Continuation whose result may arrive before or after the caller suspends. An atomic decision
 * field, updated by compare-and-set, makes exactly one resume take effect.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class SingleResumeContinuation extends ScopeCoroutine {
    public static final AtomicIntegerFieldUpdater DECISION;
    private volatile int _decision$volatile;

    public SingleResumeContinuation(Continuation completion, CoroutineContext context) {
        super(completion, context);
    }

    // 0 = undecided, 1 = suspended, 2 = resumed before suspending
    @Override
    public final void resumeOnce(Object obj) {
        // The loop retries because the compare-and-set can lose a race with a concurrent state
        // change. Undecided means the state becomes 2 and the method returns without dispatching.
        // Suspended means the result is dispatched through the intercepted continuation. Any other
        // state is a second resume and throws.
        while (true) {
            int i = DECISION.get(this);
            if (i != 0) {
                if (i == 1) {
                    DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(continuation), ResultStates.toResult(obj), null);
                    return;
                }
                throw new IllegalStateException("Already resumed");
            } else if (DECISION.compareAndSet(this, 0, 2)) {
                return;
            }
        }
    }

    static {
        // The updater finds the field by its name string, so renaming _decision$volatile breaks
        // class initialization.
        AtomicIntegerFieldUpdater newUpdater = AtomicIntegerFieldUpdater.newUpdater(SingleResumeContinuation.class, "_decision$volatile");
        DECISION = newUpdater;
    }

    @Override
    public void resumeWith(Object obj) {
        this.resumeOnce(obj);
    }
}
