/* A library internal of the shrunk build (the owner of the suspend delete that FlowContinuation resumes), declared with the members that unnamed files call. */
package unnamed;

import kotlin.coroutines.Continuation;

public interface Flow {
    Object delete(Continuation continuation);
}
