/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Asks its factories in order; which composite is told by its variant. */
public class ShadedCompositeInfoFactory implements ShadedMessageInfoFactory {
    public final int variant;
    public ShadedMessageInfoFactory[] factories;

    public ShadedCompositeInfoFactory(int variant) {
        this.variant = variant;
    }
}
