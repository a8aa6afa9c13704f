/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class ClassNames {
    private ClassNames() {
    }

    /** The full name of the class. */
    public static QualifiedName fullNameOf(ClassInfo classInfo) {
        throw new UnsupportedOperationException();
    }
}
