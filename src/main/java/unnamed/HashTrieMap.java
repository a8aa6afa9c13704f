/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A persistent map stored as a hash trie. */
public class HashTrieMap {
    public TrieNode root;
    public int count;

    public boolean containsValue(Object value) {
        throw new UnsupportedOperationException();
    }
}
