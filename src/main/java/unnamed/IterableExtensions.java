/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.Iterator;

public final class IterableExtensions {
    private IterableExtensions() {}

    /** The only element; throws when there is none or more than one. */
    public static Object single(Iterable iterable) {
        Iterator it = iterable.iterator();
        if (!it.hasNext()) {
            throw new java.util.NoSuchElementException("Collection is empty.");
        }
        Object single = it.next();
        if (it.hasNext()) {
            throw new IllegalArgumentException("Collection has more than one element.");
        }
        return single;
    }

    /** The iterable as a Kotlin sequence. */
    public static kotlin.sequences.Sequence asSequence(Iterable iterable) {
        return kotlin.collections.CollectionsKt.asSequence(iterable);
    }
}
