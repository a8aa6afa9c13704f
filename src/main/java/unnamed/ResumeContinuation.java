/*
 * Holds resumption state for the owner's resume: invokeSuspend records the result, sets the sign
 * bit of label and calls resume with this object, which also carries the saved value and flow
 * state.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationBase {
    public Object savedValue;
    public FlowState resumeState;
    public Object result;
    public int label;
    public final ResumableSource owner;

    public ResumeContinuation(ResumableSource owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(this);
    }
}
