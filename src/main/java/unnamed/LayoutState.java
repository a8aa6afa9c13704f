/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The state a layout-content call reads. */
public interface LayoutState {
}
