/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;

/** Turns a socket timeout into a timeout exception that names the request. */
public final class TimeoutMapping {
    private TimeoutMapping() {
    }

    public static Throwable toTimeoutException(RequestData request, IOException cause) {
        SocketTimeoutException timeout = new SocketTimeoutException("Socket timeout has expired [request=" + request + "]");
        timeout.initCause(cause);
        return timeout;
    }
}
