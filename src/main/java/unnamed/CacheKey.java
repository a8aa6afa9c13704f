/*
 * Immutable holder pairing one string key with a value object; the key stays fixed after
 * construction.
 */
package unnamed;

public final class CacheKey {
    public final String key;

    public CacheKey(String _key) {
        this.key = _key;
    }

}
