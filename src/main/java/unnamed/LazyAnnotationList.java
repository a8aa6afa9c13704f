/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Annotations of an owner, resolved lazily in a context. */
public class LazyAnnotationList {
    public Object context;
    public Object owner;
}
