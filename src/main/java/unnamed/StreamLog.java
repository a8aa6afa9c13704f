/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.logging.Logger;

/** The logger of the I/O stream adapters. */
public final class StreamLog {
    public static final Logger logger = Logger.getLogger("okio.Okio");

    private StreamLog() {}
}
