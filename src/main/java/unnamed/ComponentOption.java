/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class ComponentOption {
    public final int kind;

    public ComponentOption(int kind) {
        this.kind = kind;
    }
}
