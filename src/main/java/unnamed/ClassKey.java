/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public interface ClassKey {
    /** The qualified name of the class this key stands for. */
    QualifiedName qualifiedName();
}
