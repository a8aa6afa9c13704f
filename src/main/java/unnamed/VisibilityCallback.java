/* A library internal of the shrunk build (the callback told when a floating action button's hide ends), declared with the members that unnamed files call. */
package unnamed;

public class VisibilityCallback {
    /** The floating action button. */
    public Object owner;
    /** Its visibility-changed listener. */
    public Object fab;
}
