/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A lambda of the shrunk build bound to a receiver; which one is told by its variant. */
public final class BoundLambda {
    public final Object receiver;
    public final int variant;

    public BoundLambda(Object receiver, int variant) {
        this.receiver = receiver;
        this.variant = variant;
    }
}
