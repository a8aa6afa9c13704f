/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class BaseOptions {
    public final int flags;
    public final boolean enabled;

    public BaseOptions(int flags, boolean enabled) {
        this.flags = flags;
        this.enabled = enabled;
    }
}
