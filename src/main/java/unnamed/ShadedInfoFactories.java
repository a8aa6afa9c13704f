/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A message-info factory of a shaded protobuf copy; which one is told by its variant. */
public class ShadedInfoFactories implements ShadedMessageInfoFactory {
    public final int variant;

    public ShadedInfoFactories(int variant) {
        this.variant = variant;
    }
}
