/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.Map;

/** A client configuration; pluginConfigs maps plugin keys to their configuration blocks. */
public class ClientConfig {
    public Map pluginConfigs;
}
