/* A Compose UI internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/** A modifier node that can hand parts of its work to delegated nodes. */
public abstract class CompositeNode {
    public boolean isAttached;
    private CoroutineScope scope;

    /** The scope that coroutines of this node run in, created on first use. */
    public CoroutineScope getScope() {
        if (scope == null) {
            scope = CoroutineScopeKt.MainScope();
        }
        return scope;
    }

    /** Registers a delegated node; it follows this node's attachment. */
    public <T extends CompositeNode> T delegate(T node) {
        node.isAttached = isAttached;
        return node;
    }
}
