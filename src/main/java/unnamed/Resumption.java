package unnamed;

/** The continuation a SuspendFlowHandler resumes when it suspends. */
public interface Resumption extends kotlin.coroutines.Continuation<Object> {
}
