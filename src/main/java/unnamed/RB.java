/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class RB {
    public final UB names;

    public RB(UB names) {
        this.names = names;
    }
}
