/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A result that is already complete and holds its value. */
public final class PendingResult {
    public final Object value;

    public PendingResult(Object value) {
        this.value = value;
    }
}
