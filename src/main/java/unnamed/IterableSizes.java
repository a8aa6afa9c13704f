/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.Collection;

public final class IterableSizes {
    private IterableSizes() {}

    /** The size of a collection; the default for any other iterable. */
    public static int sizeOrDefault(Iterable iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
    }
}
