/*
 * Puts the emitted value into the shared ObjectRef before throwing, so whoever catches the abort
 * can read it. The CollectionAbortedException carries this collector. Both variants behave
 * identically.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.flow.internal.AbortFlowException;

/**
 * Stores the emitted value in the shared reference and aborts the collection.
 */
public final class AbortingCollector implements FlowCollector {
    public final int variant;
    public final ObjectRef value;

    public AbortingCollector(ObjectRef ref, int variant) {
        this.variant = variant;
        this.value = ref;
    }

    @Override
    public Object emit(Object result, Continuation continuation) {
        switch (this.variant) {
            case 0:
                value.element = result;
                throw new AbortFlowException(this);

            default:
                value.element = result;
                throw new AbortFlowException(this);
        }
    }
}
