/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import androidx.core.util.Pools;

/** The pre- and post-layout info of a view holder, with flags. */
public class ItemRecord {
    public static final Pools.SimplePool POOL = new Pools.SimplePool(20);
    public int flags;
    public LayoutInfo preInfo;
    public LayoutInfo postInfo;

    /** A record from the pool, or a new one. */
    public static ItemRecord obtain() {
        ItemRecord record = (ItemRecord) POOL.acquire();
        return record == null ? new ItemRecord() : record;
    }
}
