/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Hooks of the compose view, as a singleton. */
public final class ComposeViewHooks {
    public static final ComposeViewHooks INSTANCE = new ComposeViewHooks();

    private ComposeViewHooks() {
    }
}
