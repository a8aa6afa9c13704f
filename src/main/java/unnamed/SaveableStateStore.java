/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Saved states and the registry holders of active keys. */
public class SaveableStateStore {
    public final Map savedStates = new LinkedHashMap();

    public final Map registryHolders = new LinkedHashMap();
}
