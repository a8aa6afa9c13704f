/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.jvm.functions.Function1;

/** The implementation behind AwaitTarget. */
public abstract class AwaitTargetImpl implements AwaitTarget {
    public abstract Object await(Function1 action, boolean flag);
}
