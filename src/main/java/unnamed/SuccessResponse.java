/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A response text or the failure. */
public final class SuccessResponse {
    public final String text;
    public final Failure failure;

    public SuccessResponse(String text, Failure failure) {
        this.text = text;
        this.failure = failure;
    }
}
