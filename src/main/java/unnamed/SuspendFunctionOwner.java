/* A library internal of the shrunk build (the owner of the suspend function that SuspendingContinuation resumes), declared with the members that unnamed files call. */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendFunctionOwner {
    private SuspendFunctionOwner() {
    }

    /** The body of this suspend function is not part of the build. */
    public static Object invokeSuspendFunction(SuspendFunctionOwner owner, Object argument, Continuation continuation) {
        throw new UnsupportedOperationException();
    }
}
