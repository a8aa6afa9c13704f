/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A state derived from other states. */
public interface DerivedState {
}
