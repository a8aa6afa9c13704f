/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A drawing style for text or shapes: fill or stroke. */
public abstract class DrawStyle {
}
