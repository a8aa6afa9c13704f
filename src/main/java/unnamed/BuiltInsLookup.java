/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public interface BuiltInsLookup {
    /** The built-in class with the given name. */
    Object i(Object name);

    /** The built-ins that own the given class. */
    static BuiltIns builtInsOf(ClassInfo classInfo) {
        throw new UnsupportedOperationException();
    }
}
