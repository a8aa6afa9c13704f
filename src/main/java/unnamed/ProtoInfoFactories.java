/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A message-info factory of protobuf-lite; which one is told by its variant. */
public class ProtoInfoFactories implements ProtoMessageInfoFactory {
    public static ProtoMessageInfoFactory generatedFactory;
    public final int variant;

    public ProtoInfoFactories(int variant) {
        this.variant = variant;
    }
}
