/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class RemoteCreatorException extends Exception {
    public RemoteCreatorException(String message) {
        super(message);
    }

    public RemoteCreatorException(String message, Throwable cause) {
        super(message, cause);
    }
}
