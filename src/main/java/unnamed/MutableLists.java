package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Kotlin's mutable-list helpers under the name the shrunk code calls them by. */
public final class MutableLists {
    public static Object removeLast(List list) {
        return CollectionsKt.removeLast(list);
    }
}
