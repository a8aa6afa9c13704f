package unnamed;

/** The context a SuspendFlowHandler receives with a request. */
public interface FlowContext {
}
