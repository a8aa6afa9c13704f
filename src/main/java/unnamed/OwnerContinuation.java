package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Suspension frame for OwnerFlows.collect. The fields keep its state between resumes.
 */
public final class OwnerContinuation extends ContinuationBase{

    public Owner owner;
    public Collector collector;
    public Object lastResult;
    public int stateFlags;

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        // Sign bit marks the continuation as resumed for the suspend function's state machine.
        this.stateFlags |= 0x80000000;
        // Re-enters collect with null arguments; the state is read from this frame.
        return OwnerFlows.collect(null, null, this);
    }

    public OwnerContinuation(Continuation completion) {
        super(completion);
    }

}
