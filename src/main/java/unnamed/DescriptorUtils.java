/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class DescriptorUtils {
    private DescriptorUtils() {
    }

    /** Finds the member named name in the given class, or null. */
    public static TypeHolder find(Object name, Object classDescriptor) {
        throw new UnsupportedOperationException();
    }
}
