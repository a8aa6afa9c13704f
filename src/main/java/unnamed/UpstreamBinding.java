/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** An upstream bound to its owner. */
public class UpstreamBinding {
    public final Object owner;
    public final Upstream upstream;

    public UpstreamBinding(Object owner, Upstream upstream) {
        this.owner = owner;
        this.upstream = upstream;
    }
}
