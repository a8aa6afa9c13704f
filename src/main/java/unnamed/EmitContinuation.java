/*
 * Holds resumption state for the owner's emit: invokeSuspend stores the result, sets label's sign
 * bit and re-enters emit with a null value and this object, which carries the saved collector and
 * value.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class EmitContinuation extends ContinuationBase {
    public FlowCollector collectorState;
    public Object collectorValue;
    public Object result;
    public int label;
    public final FlowCollector owner;

    public EmitContinuation(FlowCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
