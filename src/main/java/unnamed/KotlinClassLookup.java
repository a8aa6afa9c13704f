/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class KotlinClassLookup {
    private KotlinClassLookup() {}

    public static BinaryClass find(ClassFileFinder finder, ClassKey classId, MetadataVersion version) {
        throw new UnsupportedOperationException();
    }
}
