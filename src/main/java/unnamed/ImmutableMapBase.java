package unnamed;

import java.util.Map;

/** A read-only map. */
public interface ImmutableMapBase<K, V> extends Map<K, V> {
}
