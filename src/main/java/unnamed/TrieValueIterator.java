/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Iterates the values of one node level of a hash trie. */
public final class TrieValueIterator extends TrieIterator {
    public final int kind;

    public TrieValueIterator(int kind) {
        this.kind = kind;
    }
}
