/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class ContextUtils {
    private ContextUtils() {
    }

    /** The context with the given additional annotations applied. */
    public static ResolveContext withAnnotations(ResolveContext context, Object annotations) {
        throw new UnsupportedOperationException();
    }
}
