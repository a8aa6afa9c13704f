/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A least-recently-used cache: Glide's LruCache under its shrunk name. */
public class LruKeyCache extends com.bumptech.glide.util.LruCache {
    public LruKeyCache(long size) {
        super(size);
    }
}
