/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Asks its factories in order. */
public class ProtoCompositeInfoFactory implements ProtoMessageInfoFactory {
    public final ProtoMessageInfoFactory[] factories;

    public ProtoCompositeInfoFactory(ProtoMessageInfoFactory[] factories) {
        this.factories = factories;
    }
}
