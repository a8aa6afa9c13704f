/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The options a layout-content call takes. */
public interface LayoutOptions {
}
