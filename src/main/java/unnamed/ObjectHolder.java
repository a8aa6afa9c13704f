/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A mutable reference captured by a lambda. */
public final class ObjectHolder {
    public Object value;
}
