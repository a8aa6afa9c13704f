/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Animates item placement; holds the animations by item key. */
public class PlacementAnimator {
    public Object keyToAnimation;
}
