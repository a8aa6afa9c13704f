/*
 * Presents a FlowCollection as a fusible, cancellable coroutine Flow. Collecting delegates to
 * FlowCollection.collectFrom with the stored source, and fusing hands this wrapper to
 * FlowTransformations.transformFlow.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.CancellableFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.FusibleFlow;

public final class FlowWrapper implements FusibleFlow, Flow, CancellableFlow {
    public final FlowCollection source;

    public FlowWrapper(FlowCollection source) {
        this.source = source;
    }

    /**
     * Passes the coroutine context, buffer size and overflow policy through unchanged, together
     * with this wrapper.
     */
    @Override
    public final Flow fuse(
            CoroutineContext scope,
            int bufferSize,
            BufferOverflow context
    ) {
        return FlowTransformations.transformFlow(this, scope, bufferSize, context);
    }

    @Override
    public final Object collect(
            FlowCollector collector,
            Continuation completion
    ) {
        return FlowCollection.collectFrom(this.source, collector, completion);
    }
}
