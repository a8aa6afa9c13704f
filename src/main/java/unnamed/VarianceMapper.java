/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class VarianceMapper {
    private VarianceMapper() {}

    public static ProjectionKind toProjectionKind(VarianceKind variance) {
        throw new UnsupportedOperationException();
    }
}
