/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.Map;

public class MapSavedStateHolder implements SavedStateHolder {
    /** The saved states, keyed by state key. */
    public final Map savedStates;

    public MapSavedStateHolder(Map savedStates) {
        this.savedStates = savedStates;
    }

    /** Provides the content for a key with its saved state; the composable body is not known. */
    public void provide(Object key, ComposableBlock content, Composer composer, int changed) {
        throw new UnsupportedOperationException("MapSavedStateHolder.provide");
    }
}
