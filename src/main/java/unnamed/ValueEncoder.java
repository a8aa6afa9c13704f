/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.io.IOException;

public interface ValueEncoder {
    void encode(Object value, StreamValueEncoder context) throws IOException;
}
