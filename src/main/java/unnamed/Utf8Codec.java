/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.nio.ByteBuffer;

/** UTF-8 encoding of characters into a chunk's memory. */
public final class Utf8Codec {
    private Utf8Codec() {}

    /**
     * Encodes text[fromIndex, toIndex) into memory from dstOffset, stopping before dstLimit or before a character
     * that does not fit. Returns the characters consumed in the upper 16 bits and the bytes written in the lower 16.
     */
    public static int encodeUtf8(ByteBuffer memory, CharSequence text, int fromIndex, int toIndex, int dstOffset, int dstLimit) {
        int index = fromIndex;
        int position = dstOffset;
        int lastIndex = Math.min(toIndex, fromIndex + 0xFFFF);
        int limit = Math.min(dstLimit, dstOffset + 0xFFFF);
        while (index < lastIndex && position < limit) {
            char c = text.charAt(index);
            int codePoint;
            int charCount = 1;
            if (Character.isHighSurrogate(c) && index + 1 < lastIndex && Character.isLowSurrogate(text.charAt(index + 1))) {
                codePoint = Character.toCodePoint(c, text.charAt(index + 1));
                charCount = 2;
            } else if (Character.isSurrogate(c)) {
                codePoint = '?';
            } else {
                codePoint = c;
            }
            int size = codePoint < 0x80 ? 1 : codePoint < 0x800 ? 2 : codePoint < 0x10000 ? 3 : 4;
            if (position + size > limit) {
                break;
            }
            if (size == 1) {
                memory.put(position, (byte) codePoint);
            } else if (size == 2) {
                memory.put(position, (byte) (0xC0 | (codePoint >> 6)));
                memory.put(position + 1, (byte) (0x80 | (codePoint & 0x3F)));
            } else if (size == 3) {
                memory.put(position, (byte) (0xE0 | (codePoint >> 12)));
                memory.put(position + 1, (byte) (0x80 | ((codePoint >> 6) & 0x3F)));
                memory.put(position + 2, (byte) (0x80 | (codePoint & 0x3F)));
            } else {
                memory.put(position, (byte) (0xF0 | (codePoint >> 18)));
                memory.put(position + 1, (byte) (0x80 | ((codePoint >> 12) & 0x3F)));
                memory.put(position + 2, (byte) (0x80 | ((codePoint >> 6) & 0x3F)));
                memory.put(position + 3, (byte) (0x80 | (codePoint & 0x3F)));
            }
            position += size;
            index += charCount;
        }
        return ((index - fromIndex) << 16) | ((position - dstOffset) & 0xFFFF);
    }
}
