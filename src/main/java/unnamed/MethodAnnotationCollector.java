/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class MethodAnnotationCollector {
    public final Object owner;
    public final SignatureKey key;

    public MethodAnnotationCollector(Object owner, SignatureKey key) {
        this.owner = owner;
        this.key = key;
    }
}
