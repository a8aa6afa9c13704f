/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.jvm.functions.Function2;

/** The launched task that scrolls a list to an index. */
public final class ScrollToIndexTask implements Function2 {
    public final ListScrollState state;

    public final int index;

    public ScrollToIndexTask(ListScrollState state, int index, Object continuation) {
        this.state = state;
        this.index = index;
    }

    /** The list state here has no scroll-to-index step, so the task completes without scrolling. */
    @Override
    public Object invoke(Object scope, Object continuation) {
        return ModuleResult.INSTANCE;
    }
}
