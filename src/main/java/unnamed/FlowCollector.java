/*
 * Narrows the coroutine flow collector to a raw emit(value, continuation).
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface FlowCollector extends kotlinx.coroutines.flow.FlowCollector {
    Object emit(Object value, Continuation completion);
}
