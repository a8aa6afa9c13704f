/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Compares operation parameter ids. */
public final class ParamIds {
    public static boolean matches(int id, int other) {
        return id == other;
    }
}
