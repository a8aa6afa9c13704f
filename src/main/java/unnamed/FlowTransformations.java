/* A coroutines flow internal of the shrunk build (fusing a flow with a context and buffer), declared with the members that unnamed files call. */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.internal.ChannelFlowOperatorImpl;

public final class FlowTransformations {
    private FlowTransformations() {
    }

    /**
     * Fuses the flow with a context, capacity and overflow strategy: a rendezvous or optional channel that suspends
     * on overflow with an empty context adds no buffer or context switch, so the flow itself is returned; anything
     * else runs it through a channel operator.
     */
    public static Flow transformFlow(Flow flow, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        if ((capacity == Channel.RENDEZVOUS || capacity == Channel.OPTIONAL_CHANNEL) && context == EmptyCoroutineContext.INSTANCE && onBufferOverflow == BufferOverflow.SUSPEND) {
            return flow;
        }
        return new ChannelFlowOperatorImpl(flow, context, capacity, onBufferOverflow);
    }
}
