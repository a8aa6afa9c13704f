/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A composition, as a scope's observation callback receives it. */
public interface CompositionHandle {
}
