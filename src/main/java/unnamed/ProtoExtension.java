/* A library internal of the shrunk build (a class message of serialized Kotlin metadata), declared with the members that unnamed files call. */
package unnamed;

public class ProtoExtension {
    /** Index of the class's qualified name in the name table. */
    public int fqName;
    /** The class's flag bits. */
    public int flags;
}
