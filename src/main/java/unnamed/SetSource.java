package unnamed;

import java.util.Set;

/** The key and entry sets of a map-like source, as EmptyImmutableSets gives them. */
public abstract class SetSource {
    public abstract Set keySet();

    public abstract Set entrySet();

    public abstract Set sortedKeySet();
}
