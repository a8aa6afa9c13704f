/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Iterates one node level of a hash trie. */
public class TrieIterator {
}
