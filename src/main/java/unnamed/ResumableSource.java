/* A library internal of the shrunk build (the owner of the suspend function that ResumeContinuation resumes), declared with the members that unnamed files call. */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ResumableSource {
    Object resume(Continuation continuation);
}
