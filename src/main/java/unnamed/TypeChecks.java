/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class TypeChecks {
    private TypeChecks() {}

    public static boolean isError(Object type) {
        throw new UnsupportedOperationException();
    }
}
