/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The state of a coroutine that completed with a failure. */
public class CompletedWithError {
    public final Throwable cause;
    public final boolean handled;

    public CompletedWithError(Throwable cause, boolean handled) {
        this.cause = cause;
        this.handled = handled;
    }
}
