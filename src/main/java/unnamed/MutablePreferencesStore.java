/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/** Preferences by key; once frozen they may no longer be changed. */
public final class MutablePreferencesStore {
    public final Map values;
    public final AtomicBoolean frozen;

    public MutablePreferencesStore(Map values, boolean frozen) {
        this.values = values;
        this.frozen = new AtomicBoolean(frozen);
    }

    public MutablePreferencesStore(boolean frozen) {
        this(new LinkedHashMap(), frozen);
    }

    /** Stores the value under the key; a frozen store throws IllegalStateException. */
    public void set(PreferenceKey key, Object value) {
        if (frozen.get()) {
            throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
        }
        values.put(key, value);
    }
}
