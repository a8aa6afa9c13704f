package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Suspension frame for ChannelOperations.await. It resumes by calling await again with this frame.
 */
public final class ChannelContinuation extends ContinuationBase{

    public CoroutineDensityAdapter owner;
    public Object lastResult;
    public int stateFlags;

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        // Sign bit marks the continuation as resumed for the suspend function's state machine.
        this.stateFlags |= 0x80000000;
        return ChannelOperations.await(null, this);
    }

    public ChannelContinuation(Continuation completion) {
        super(completion);
    }
}
