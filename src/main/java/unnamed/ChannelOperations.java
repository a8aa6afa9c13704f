/* A library internal of the shrunk build (the suspend function that ChannelContinuation resumes), declared with the members that unnamed files call. */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ChannelOperations {
    private ChannelOperations() {
    }

    /** The body of this suspend function is not part of the build. */
    public static Object await(CoroutineDensityAdapter owner, Continuation continuation) {
        throw new UnsupportedOperationException();
    }
}
