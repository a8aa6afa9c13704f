/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Observes the state reads of a block on behalf of a target. */
public interface SnapshotObserver {
    void observeReads(Object target, Function1 onChanged, Function0<Unit> block);
}
