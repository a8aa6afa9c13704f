/* A library internal of the shrunk build (helpers of kotlin-reflect's type model), declared with the members that unnamed files call. */
package unnamed;

public final class TypeConversions {
    private TypeConversions() {
    }

    /** The built-in types that the given type belongs to. */
    public static BuiltInTypes builtInsOf(TypeRef type) {
        throw new UnsupportedOperationException("builtInsOf");
    }
}
