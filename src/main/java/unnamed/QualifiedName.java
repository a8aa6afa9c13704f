/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A dot-separated qualified name. */
public final class QualifiedName {
    public final String name;

    public QualifiedName(String name) {
        this.name = name;
    }

    /** The qualified name of the given dot-separated string. */
    public static QualifiedName of(String name) {
        return new QualifiedName(name);
    }

    /** The name without its last segment; the root for a one-segment name. */
    public QualifiedName parent() {
        int dot = name.lastIndexOf('.');
        return new QualifiedName(dot < 0 ? "" : name.substring(0, dot));
    }

    /** Whether this is the root (empty) name. */
    public boolean isRoot() {
        return name.isEmpty();
    }

    /** The dot-separated string of this name. */
    public String asString() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof QualifiedName && java.util.Objects.equals(name, ((QualifiedName) obj).name));
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }

    /** This name as a lookup key; the name itself. */
    public QualifiedName toKey() {
        return this;
    }
}
