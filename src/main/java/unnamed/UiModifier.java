/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A UI modifier passed to a layout call. */
public interface UiModifier {
}
