/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.io.OutputStream;
import java.util.Map;

public class StreamValueEncoder {
    public static StreamValueEncoder defaultInstance;

    public final OutputStream output;
    public final Map<Object, Object> encoders;
    public final Map<Object, Object> valueEncoders;
    public final FallbackEncoder fallback;

    public StreamValueEncoder(OutputStream output, Map<Object, Object> encoders, Map<Object, Object> valueEncoders,
            FallbackEncoder fallback) {
        this.output = output;
        this.encoders = encoders;
        this.valueEncoders = valueEncoders;
        this.fallback = fallback;
    }
}
