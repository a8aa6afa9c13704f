/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** A draw callback over a node and its target; its behaviour is selected by caseIndex. */
public final class DrawAction extends Lambda<Unit> implements Function0<Unit> {
    public final int caseIndex;
    public final Object node;
    public final Object target;

    public DrawAction(int caseIndex, Object node, Object target) {
        super(0);
        this.caseIndex = caseIndex;
        this.node = node;
        this.target = target;
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
