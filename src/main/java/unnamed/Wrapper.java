/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A result that wraps two values; kind tells which of its uses it is. */
public final class Wrapper implements Result {
    public final int kind;
    public final Object first;
    public final Object second;

    public Wrapper(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
