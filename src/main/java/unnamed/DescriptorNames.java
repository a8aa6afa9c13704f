/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class DescriptorNames {
    private DescriptorNames() {
    }

    /** The qualified name of a class. */
    public static Object fqNameOf(ClassModel classModel) {
        throw new UnsupportedOperationException();
    }
}
