/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.io.File;

public interface BitmapWriter {
    boolean encode(PooledBitmap bitmap, File file, EncodeOptions options);
}
