/*
 * Carries the resume state for a suspended Operation.execute call: invokeSuspend stores the
 * delivered result, flags the label, and re-enters execute with this object.
 */
package unnamed;

public final class ContinuationState extends ContinuationBase {
    public final Operation owner;
    public int label;
    public Object result;

    public ContinuationState(Operation pageViewModel, ContinuationBase completion) {
        super(completion);
        this.owner = pageViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks that the owner is being resumed.
        this.label |= 0x80000000;
        return this.owner.execute(this);
    }
}
