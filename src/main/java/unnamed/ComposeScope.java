/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The composer a composable call runs in. */
public interface ComposeScope {
}
