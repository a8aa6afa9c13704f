/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.coroutines.CoroutineContext;

/** A select clause in progress, with the context it runs in. */
public class SelectInstance {
    public CoroutineContext context;
}
