/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.logging.Logger;

public final class LoggerHolder {
    public static final Logger LOGGER = Logger.getLogger("okio.Okio");

    private LoggerHolder() {}
}
