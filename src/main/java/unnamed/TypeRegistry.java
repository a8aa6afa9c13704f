/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class TypeRegistry {
    public static final TypeRegistry INSTANCE = new TypeRegistry();

    private TypeRegistry() {}

    /** The class's name. */
    public String nameOf(Class type) {
        return type.getName();
    }
}
