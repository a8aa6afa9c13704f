package unnamed;

/** Kotlin's null checks under the names the shrunk code calls them by. */
public final class Intrinsics {
    public static void r(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    public static void t(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void u(Object value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }
}
