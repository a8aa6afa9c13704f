package unnamed;

/**
 * Suspension frame for delegate.delete. savedOwner and savedArg keep their values between resumes.
 */
public final class FlowContinuation extends ContinuationBase {
    public Object savedOwner;
    public Object savedArg;
    public Object lastResult;
    public int stateFlags;

    public final Flow delegate;

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        // Sign bit marks the continuation as resumed for the suspend function's state machine.
        this.stateFlags |= 0x80000000;
        // Resumes by calling delete with this frame, so it continues from the stored state.
        return this.delegate.delete(this);
    }

    public FlowContinuation(Flow delegate, ContinuationBase completion) {
        super(completion);
        this.delegate = delegate;
    }
}
