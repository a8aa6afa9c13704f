/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.io.OutputStream;

/** An output stream sink; which one is told by its variant. */
public class StreamSink {
    public final int variant;
    public final OutputStream out;
    public final Encoder encoder;

    public StreamSink(int variant, OutputStream out, Encoder encoder) {
        this.variant = variant;
        this.out = out;
        this.encoder = encoder;
    }
}
