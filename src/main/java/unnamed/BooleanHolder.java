/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A mutable boolean captured by a lambda. */
public final class BooleanHolder {
    public boolean value;
}
