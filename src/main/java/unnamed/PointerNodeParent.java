/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The root of a pointer hit path tree; which one is told by its variant. */
public class PointerNodeParent {
    public final ObjectVector children = new ObjectVector();
    public final int variant;

    public PointerNodeParent(int variant) {
        this.variant = variant;
    }

    public boolean buildCache(LongSparseMap changes, RootCoordinates coordinates, ExtensionWriter state, boolean isFinalEvent) {
        throw new UnsupportedOperationException();
    }

    public void cleanUpHits(ExtensionWriter state) {
        throw new UnsupportedOperationException();
    }
}
