/* A coroutines internal of the shrunk build (a coroutine that completes into its caller's continuation), declared with the members that unnamed files call. */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public abstract class ScopeCoroutine implements Continuation {
    /** The caller's continuation, which the result is handed to. */
    public final Continuation continuation;
    public final CoroutineContext context;

    public ScopeCoroutine(Continuation continuation, CoroutineContext context) {
        this.continuation = continuation;
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
        return this.context;
    }

    /** Hands a result to the caller's continuation. */
    public abstract void resumeOnce(Object result);
}
