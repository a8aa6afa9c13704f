/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The animation state that an easing spec creates. */
public interface AnimationState {
}
