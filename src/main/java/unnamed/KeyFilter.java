package unnamed;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class KeyFilter {

    /**
     * Node whose children are checked.
     */
    public final SourceNode source;

    /**
     * Descriptor of the source node.
     */
    public final NodeDescriptor sourceDescriptor;

    /**
     * Keys of the source's children that are contained in the given map.
     */
    public final LinkedHashSet referencedKeys;

    /**
     * Keeps only children whose key is in the map, in child order, without duplicates.
     */
    public KeyFilter(SourceNode src, Map keys) {
        this.source = src;
        this.sourceDescriptor = src.descriptor;
        this.referencedKeys = new LinkedHashSet<>();
        // The two flags are passed through as given to select which children are listed.
        List types = src.getChildren(false, true);
        int len = types.size();

        for (int i = 0; i < len; ++i) {
            SourceNode t = (SourceNode) types.get(i);

            if (keys.containsKey(t.key)) {
                referencedKeys.add(t.key);
            }
        }
    }
}
