/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Keys of coroutine context elements. */
public final class ContextKeys {
    public static CoroutineContext.Key SCALE;
}
