/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The cleaner used when the input method manager's fields could not be found. */
public final class NoOpServedViewCleaner implements ServedViewCleaner {
    public static final NoOpServedViewCleaner INSTANCE = new NoOpServedViewCleaner();

    private NoOpServedViewCleaner() {
    }
}
