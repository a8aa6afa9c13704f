/* A Compose UI internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Merged lambdas of the focus nodes, told apart by their id. */
public final class FocusTaskLambda implements Function0<Unit> {
    public final int id;
    public final ValueRef ref;
    public final FocusTimer timer;

    public FocusTaskLambda(int id, ValueRef ref, FocusTimer timer) {
        this.id = id;
        this.ref = ref;
        this.timer = timer;
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
