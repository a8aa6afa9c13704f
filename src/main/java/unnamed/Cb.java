package unnamed;

import java.util.Set;
import kotlin.collections.ArraysKt;

/** Kotlin's array helpers under the names the shrunk code calls them by. */
public final class Cb {
    public static Object t0(Object[] array) {
        return ArraysKt.single(array);
    }

    public static Set A0(Object[] array) {
        return ArraysKt.toSet(array);
    }
}
