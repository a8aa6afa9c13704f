/* A coroutines internal of the shrunk build (turning a coroutine's completion state into a Result value), declared with the members that unnamed files call. */
package unnamed;

import kotlin.ResultKt;
import kotlinx.coroutines.CompletedExceptionally;

public final class ResultStates {
    private ResultStates() {
    }

    /** A state that completed exceptionally becomes a failure Result carrying its cause; any other state is the value itself. */
    public static Object toResult(Object state) {
        if (state instanceof CompletedExceptionally) {
            return ResultKt.createFailure(((CompletedExceptionally) state).cause);
        }
        return state;
    }
}
