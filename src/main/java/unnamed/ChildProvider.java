/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Gives the children of a value. */
public interface ChildProvider {
    Iterable children(Object value);
}
