/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A value read on demand. */
public interface DeferredValue {
    Object getValue();
}
