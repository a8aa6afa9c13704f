/* A library internal of the shrunk build (merged no-argument callbacks over one owner, told apart by kind), declared with the members that unnamed files call. */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class IndexedCallback implements Function0 {
    public final Object owner;
    public final int kind;

    public IndexedCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 15: {
                // A captured type constructor's supertypes: its computation's result, or null without one.
                SupertypeSource supertypes = ((CapturedTypeConstructor) owner).supertypes;
                return supertypes == null ? null : supertypes.invoke();
            }
            default:
                throw new UnsupportedOperationException("IndexedCallback kind " + kind);
        }
    }
}
