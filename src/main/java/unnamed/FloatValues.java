/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Holds float values read by FloatDefaults. */
public final class FloatValues {
    public static float base;
}
