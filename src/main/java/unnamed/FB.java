/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class FB {
    public final AppendableFormatStructure a = new AppendableFormatStructure();

    /** Sets the padding used by the following fields. */
    public void g(ux0 padding) {
        throw new UnsupportedOperationException();
    }
}
