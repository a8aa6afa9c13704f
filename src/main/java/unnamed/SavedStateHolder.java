/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Holds saved state for keyed composable content. */
public interface SavedStateHolder {
}
