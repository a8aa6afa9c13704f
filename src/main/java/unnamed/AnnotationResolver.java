/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class AnnotationResolver {
    public static Object instance;

    private AnnotationResolver() {
    }

    public static Object resolve(Object context, AnnotationNode annotation, Object owner) {
        throw new UnsupportedOperationException();
    }
}
