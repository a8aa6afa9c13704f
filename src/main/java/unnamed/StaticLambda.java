/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A lambda of the shrunk build without captures; which one is told by its variant. */
public final class StaticLambda {
    public final int variant;

    public StaticLambda(int variant) {
        this.variant = variant;
    }
}
