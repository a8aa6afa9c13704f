/*
 * Binds a key to an EntrySet built over the map the owner's endpoints hold for that key, paired
 * with an OwnerTask; the cache starts out valid.
 */
package unnamed;

import java.util.Map;

public final class KeyedCache {
   public final Object key;
   public boolean valid;
   public final EntrySet entries;

   public KeyedCache(CacheOwner owner, Object key) {
      this.key = key;
      this.valid = true;
      Map map = (Map) owner.endpoints.get(key);
      OwnerTask task = new OwnerTask(owner, 0);
      Marker marker = Sentinels.MARKER;
      this.entries = new EntrySet(map, task);
   }
}
