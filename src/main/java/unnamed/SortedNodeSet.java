/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.Comparator;
import java.util.TreeSet;

/** A set kept sorted by its comparator. */
public class SortedNodeSet extends TreeSet {
    public SortedNodeSet(Comparator comparator) {
        super(comparator);
    }
}
