/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Renders content from its state with an id and a callback. */
public final class ContentRenderer {
    private ContentRenderer() {
    }

    public static void render(ContentState state, long id, ContentCallback callback, ComposeScope scope, int flags) {
        throw new UnsupportedOperationException("ContentRenderer.render");
    }
}
