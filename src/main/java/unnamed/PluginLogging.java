/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import org.slf4j.Logger;

public final class PluginLogging {
    public static Logger LOGGER;

    private PluginLogging() {
    }
}
