/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A continuation lambda of the shrunk build; which one is told by its variant. */
public final class ContinuationLambda {
    public final int variant;
    public final Object first;
    public final Object second;

    public ContinuationLambda(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }
}
