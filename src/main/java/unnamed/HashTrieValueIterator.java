/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.Iterator;

/** Iterates the values of a hash trie from its root, one level iterator per depth. */
public final class HashTrieValueIterator implements Iterator {
    public final TrieNode root;
    public final TrieIterator[] path;

    public HashTrieValueIterator(TrieNode root, TrieIterator[] path) {
        this.root = root;
        this.path = path;
    }

    @Override
    public boolean hasNext() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        throw new UnsupportedOperationException();
    }
}
