/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class NoOp implements Call {
    public static final NoOp INSTANCE = new NoOp();

    private NoOp() {
    }
}
