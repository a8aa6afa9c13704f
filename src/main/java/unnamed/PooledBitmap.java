/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.graphics.Bitmap;

/** A bitmap with the pool it returns to. */
public class PooledBitmap {
    public final BitmapRecycler pool;
    public final Bitmap bitmap;

    public PooledBitmap(BitmapRecycler pool, Bitmap bitmap) {
        this.pool = pool;
        this.bitmap = bitmap;
    }
}
