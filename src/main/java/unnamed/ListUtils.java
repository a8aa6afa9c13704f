package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Kotlin's list helpers under the name the shrunk code calls them by. */
public final class ListUtils {
    public static Object last(List list) {
        return CollectionsKt.last(list);
    }
}
