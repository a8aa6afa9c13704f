/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlinx.coroutines.ExceptionsKt;
import kotlinx.coroutines.JobSupportKt;

/** kotlinx.coroutines internals under the names the shrunk code calls them by. */
public final class CoroutineInternals {
    public static final Object COMPLETING_WAITING_CHILDREN = JobSupportKt.COMPLETING_WAITING_CHILDREN;

    private CoroutineInternals() {}

    /** The value of a completed state, unwrapping a boxed incomplete state. */
    public static Object unboxState(Object state) {
        return JobSupportKt.unboxState(state);
    }

    public static CancellationException newCancellationException(String message, Throwable cause) {
        return ExceptionsKt.CancellationException(message, cause);
    }
}
