/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Reads the text of a node list as characters. */
public class NodeReader {
    public final NodeList children;
    public final NodeReaderOptions options;

    public NodeReader(NodeList children, NodeReaderOptions options) {
        this.children = children;
        this.options = options;
    }

    public int read(char[] buffer, int start, int len) {
        throw new UnsupportedOperationException();
    }
}
