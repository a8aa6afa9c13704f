/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.coroutines.CoroutineContext;

/** A coroutine context element that carries a float scale factor. */
public interface ScaleFactorElement extends CoroutineContext.Element {
    float getFloat();
}
