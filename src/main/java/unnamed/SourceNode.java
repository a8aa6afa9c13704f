package unnamed;

import java.util.List;

/** A node with a key and a descriptor whose children KeyFilter lists. */
public abstract class SourceNode {
    public NodeDescriptor descriptor;
    public Object key;

    public abstract List getChildren(boolean first, boolean second);
}
