/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The attribute set of a view's motion properties, and the indices of its attributes. */
public final class FI0 {
    public static int[] PropertySet;
    public static int PropertySet_android_alpha;
    public static int PropertySet_android_visibility;
    public static int PropertySet_visibilityMode;
    public static int PropertySet_motionProgress;
}
