/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The logger of the client engine. */
public final class EngineLogging {
    public static final Logger logger = LoggerFactory.getLogger(EngineLogging.class);

    private EngineLogging() {
    }
}
