/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

/** Charset encoding into and decoding out of byte packets. */
public final class CharsetCodec {
    private CharsetCodec() {}

    public static void encode(CharsetEncoder encoder, PacketOutput output, CharSequence text, int fromIndex, int toIndex) {
        throw new UnsupportedOperationException();
    }

    public static String decode(CharsetDecoder decoder, PacketInput input, int maxChars) {
        throw new UnsupportedOperationException();
    }
}
