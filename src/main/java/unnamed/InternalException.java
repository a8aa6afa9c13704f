/*
 * Unchecked exception taking a message, a message with a cause, or a cause alone, each passed
 * straight to RuntimeException.
 */
package unnamed;

public class InternalException extends RuntimeException {
    public InternalException(String message) {
        super(message);
    }

    public InternalException(String message, Throwable cause) {
        super(message, cause);
    }

    public InternalException(Throwable cause) {
        super(cause);
    }
}
