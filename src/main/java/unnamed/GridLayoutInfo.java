/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The measured layout of a lazy grid. */
public interface GridLayoutInfo {
    /** Shifts the layout in place by delta; false when it cannot. */
    boolean tryApplyScroll(int delta, boolean updateAnimations);
}
