/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The shape passed to a content render call. */
public interface ContentShape {
}
