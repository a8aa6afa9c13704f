package unnamed;

/** The request a SuspendFlowHandler receives. */
public interface FlowRequest {
}
