/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class TypeUnwrapper {
    private TypeUnwrapper() {}

    /** The upper bound of a flexible type; any other type itself. */
    public static Object unwrap(UnwrappedTypeModel type) {
        return type instanceof FlexibleTypeModel ? ((FlexibleTypeModel) type).upperBound : type;
    }
}
