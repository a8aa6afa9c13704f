/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class HexUtil {
    public static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();
    /** Holds the hex of one 32-byte digest. */
    public static final char[] sharedBuffer = new char[64];

    private HexUtil() {}
}
