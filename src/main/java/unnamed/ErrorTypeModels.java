/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Error types by kind. */
public final class ErrorTypeModels {
    private ErrorTypeModels() {}

    public static FlexibleTypeModel createErrorTypeFor(ErrorKind kind, String... formatParams) {
        throw new UnsupportedOperationException();
    }
}
