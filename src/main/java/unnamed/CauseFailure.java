/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A failure with its cause. */
public final class CauseFailure implements Failure {
    public final Throwable cause;

    public CauseFailure(Throwable cause) {
        this.cause = cause;
    }
}
