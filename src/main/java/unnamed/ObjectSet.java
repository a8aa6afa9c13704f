/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.HashSet;

/** A set of objects with its size as a field. */
public class ObjectSet {
    private final HashSet<Object> elements = new HashSet<>();
    public int size;

    public boolean contains(Object element) {
        return elements.contains(element);
    }

    public boolean remove(Object element) {
        boolean removed = elements.remove(element);
        size = elements.size();
        return removed;
    }
}
