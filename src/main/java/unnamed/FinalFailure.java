/*
 * Task outcome that carries the exception which ended the task; a null exception is rejected at
 * construction.
 */
package unnamed;

public final class FinalFailure extends TaskOutcome {
    public final Throwable exception;

    public FinalFailure(Throwable finalException) {
        Intrinsics.checkNotNullParameter(finalException, "finalException");
        this.exception = finalException;
    }
}
