/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapRecycler {
    void recycleBitmap(Bitmap bitmap);

    Bitmap createBitmapCompat(int width, int height, Bitmap.Config config);
}
