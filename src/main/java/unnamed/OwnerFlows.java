/* A library internal of the shrunk build (the suspend function that OwnerContinuation resumes), declared with the members that unnamed files call. */
package unnamed;

import kotlin.coroutines.Continuation;

public final class OwnerFlows {
    private OwnerFlows() {
    }

    /** The body of this suspend function is not part of the build. */
    public static Object collect(Owner owner, Collector collector, Continuation continuation) {
        throw new UnsupportedOperationException();
    }
}
