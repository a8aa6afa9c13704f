/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A single-segment name. */
public final class SimpleName {
    public final String name;

    private SimpleName(String name) {
        this.name = name;
    }

    public static SimpleName identifier(String name) {
        return new SimpleName(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
