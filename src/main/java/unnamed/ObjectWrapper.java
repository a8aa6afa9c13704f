/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Wraps an object to pass it across a binder. */
public final class ObjectWrapper {
    public final Object wrapped;

    public ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }

    /** The wrapped object of an ObjectWrapper; null for anything else. */
    public static Object unwrap(Object wrapper) {
        return wrapper instanceof ObjectWrapper ? ((ObjectWrapper) wrapper).wrapped : null;
    }
}
