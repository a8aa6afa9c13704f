/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Chains two elements. */
public final class oD {
    public static Dn0 i(Bn0 first, Dn0 second) {
        throw new UnsupportedOperationException();
    }
}
