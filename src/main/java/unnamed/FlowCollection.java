/* A coroutines flow internal of the shrunk build (the source flow that FlowWrapper exposes), declared with the members that unnamed files call. */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public interface FlowCollection extends Flow {
    /** Collects the source into the collector. */
    static Object collectFrom(FlowCollection source, FlowCollector collector, Continuation completion) {
        return source.collect(collector, completion);
    }
}
