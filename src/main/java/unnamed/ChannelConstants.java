/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Shared marker values of the channel implementation. */
public final class ChannelConstants {
    /** Marks that no element is present. */
    public static final Object NO_ELEMENT = new Object();

    private ChannelConstants() {
    }
}
