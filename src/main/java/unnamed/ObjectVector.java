/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A growable array of objects. */
public class ObjectVector {
    public Object[] content = new Object[16];
    public int size;

    public void add(Object value) {
        if (size == content.length) {
            content = java.util.Arrays.copyOf(content, size * 2);
        }
        content[size++] = value;
    }
}
