/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Tracks remembered values while changes are applied. */
public interface RememberTracker {
}
