/*
 * Wraps one non-null name as a value object whose equality, hash and text form all derive from
 * that name alone.
 */
package unnamed;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        if (name == null) {
            // Rejecting null up front lets equals and hashCode dereference name without further
            // checks.
            throw new NullPointerException("name is null");
        } else {
            this.name = name;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Encoding)) {
            return false;
        } else {
            String otherName = ((Encoding) o).name;

            return this.name.equals(otherName);
        }
    }

    @Override
    public final int hashCode() {
        // XORing with a fixed constant keeps equal names on equal hashes, so hashCode stays
        // consistent with equals.
        return this.name.hashCode() ^ 0xF4243;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Encoding{name=\"");
        sb.append(this.name);
        sb.append("\"}");
        return sb.toString();
    }
}
