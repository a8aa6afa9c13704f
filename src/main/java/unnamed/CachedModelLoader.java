/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import com.bumptech.glide.load.model.ModelCache;

/** A loader over a model cache. */
public final class CachedModelLoader implements DataLoader {
    public final ModelCache cache;

    public CachedModelLoader(ModelCache cache) {
        this.cache = cache;
    }
}
