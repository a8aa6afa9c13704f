/*
 * Presents the values of a HashTrieMap as a collection backed by that map: membership uses
 * containsValue, size reads the map's count, and iteration walks from the map's root.
 */
package unnamed;

import java.util.Iterator;

public final class ValueCollection extends AbstractCollectionBase {
    public final HashTrieMap map;

    public ValueCollection(HashTrieMap map) {
        this.map = map;
    }

    @Override  // AbstractCollectionBase
    public final boolean contains(Object element) {
        return this.map.containsValue(element);
    }

    @Override  // AbstractCollectionBase
    public final int getSize() {
        return this.map.count;
    }

    @Override  // AbstractCollectionBase
    public final Iterator iterator() {
        HashTrieMap map = this.map;
        // Each iterator gets its own eight fresh slot iterators, so separate iterations share no
        // traversal state.
        TrieIterator[] outputIterators = new TrieIterator[8];
        for(int i = 0; i < 8; ++i) {
            outputIterators[i] = new TrieValueIterator(2);
        }

        TrieNode root = map.root;
        return new HashTrieValueIterator(root, outputIterators);
    }
}
