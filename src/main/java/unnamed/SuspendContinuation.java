/*
 * Resumable state for SuspendSource.execute: on resumption it stores the result, sets the top bit
 * of label, and calls execute again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final SuspendSource this$0;

    public SuspendContinuation(SuspendSource source, Continuation continuation) {
        super(continuation);
        this.this$0 = source;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this$0.execute(0, this);
    }
}
