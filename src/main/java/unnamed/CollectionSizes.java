/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.Collection;

/** Collection size helpers. */
public final class CollectionSizes {
    private CollectionSizes() {
    }

    /** The size of a collection, or defaultSize for any other iterable. */
    public static int sizeOrDefault(Iterable iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
    }
}
