/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.ArrayList;

/** A node of a pointer hit path: its target, whether it was hit, and the pointer ids on it. */
public class PointerNode extends PointerNodeParent {
    public final PointerTarget target;
    public boolean hit;
    public final ArrayList pointerIds = new ArrayList();

    public PointerNode(PointerTarget target) {
        super(0);
        this.target = target;
    }

    public boolean dispatchMainPass(ExtensionWriter state, boolean isFinalEvent) {
        throw new UnsupportedOperationException();
    }

    public boolean dispatchFinalPass(ExtensionWriter state) {
        throw new UnsupportedOperationException();
    }
}
