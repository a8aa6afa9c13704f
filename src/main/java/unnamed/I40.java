package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's parameter checks under the name the shrunk code calls them by. */
public final class I40 {
    public static void u(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
