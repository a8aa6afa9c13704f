/*
 * Continuation state for a suspending call on SuspendFunctionOwner. On resume it stores the result
 * and re-enters SuspendFunctionOwner.invokeSuspendFunction with itself as the continuation.
 */
package unnamed;

public final class SuspendingContinuation extends ContinuationBase {
    public int labelBits;
    public Object result;
    public ApplicationCoroutineScope scope;
    public SuspendFunctionOwner delegate;

    public final SuspendFunctionOwner owner;

    public SuspendingContinuation(final SuspendFunctionOwner owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        this.result = obj;
        // Setting the top bit leaves the lower label bits unchanged, so the resumed call can tell
        // this is a re-entry and not a first call.
        this.labelBits |= Integer.MIN_VALUE;
        return SuspendFunctionOwner.invokeSuspendFunction(this.owner, null, this);
    }
}
