/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.InputStream;

/** A buffered stream that can be reset to its mark, with a pooled buffer. */
public class RewindableInputStream extends RecyclableBufferedInputStream {
    public RewindableInputStream(InputStream in, BufferPool pool) {
        super(in, pool);
    }
}
