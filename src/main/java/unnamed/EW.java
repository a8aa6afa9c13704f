/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Packs two ints into one long. */
public final class EW {
    public static long b(int first, int second) {
        return ((long) first << 32) | (second & 0xFFFFFFFFL);
    }
}
