/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapPool {
    Bitmap createBitmap(int width, int height, Bitmap.Config config);

    void trimMemory(int level);

    void clearMemory();
}
