/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A type together with the qualifier annotation that picks one of its instances. */
public final class Qualified {
    public final Class qualifier;
    public final Class type;

    public Qualified(Class qualifier, Class type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Qualified)) {
            return false;
        }
        Qualified other = (Qualified) obj;
        return qualifier.equals(other.qualifier) && type.equals(other.type);
    }

    @Override
    public int hashCode() {
        return qualifier.hashCode() * 31 + type.hashCode();
    }
}
