/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class TaskResults {
    private TaskResults() {
    }

    /** A result that is complete with the given value. */
    public static PendingResult completed(Object value) {
        return new PendingResult(value);
    }
}
