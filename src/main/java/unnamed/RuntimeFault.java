/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A runtime failure of the shrunk build (an undelivered-element handler failure, or an unmatched branch). */
public class RuntimeFault extends RuntimeException {
    public RuntimeFault(boolean unused) {
        super();
    }

    public RuntimeFault(String message, Throwable cause) {
        super(message, cause);
    }
}
