/*
 * Unchecked wrapper for an IOException. cause and currentCause start as the same exception, and
 * only currentCause can be reassigned later.
 */
package unnamed;

import java.io.IOException;

public final class WrappedIOException extends RuntimeException {

    public final IOException cause;

    public IOException currentCause;

    public WrappedIOException(IOException cause) {
        super(cause);
        this.cause = cause;
        this.currentCause = cause;
    }
}
