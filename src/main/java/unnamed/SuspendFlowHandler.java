/*
 * Declares prepare and handle operations. Each takes a request, a context and a resumption and
 * returns an Object.
 */
package unnamed;

public interface SuspendFlowHandler extends SuspendHandlerBase {
    Object prepare(FlowRequest request, FlowContext context, Resumption resumption);

    Object handle(FlowRequest request, FlowContext context, Resumption resumption);
}
