/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Composable content passed to a render call. */
public interface ComposableContent {
}
