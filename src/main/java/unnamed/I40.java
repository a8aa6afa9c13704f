package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's parameter checks under the name the shrunk code calls them by. */
public final class I40 {
    public static void u(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void t(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean d(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** The whole part of a number, as an int. */
    public static int c1(double value) {
        return (int) value;
    }

    /** Whether two int codes (value classes such as a stroke join) are equal. */
    public static boolean L(int first, int second) {
        return first == second;
    }

    /** Renders content of a shape with an id (a composable of the shrunk build; its body is not known). */
    public static void b(long id, ContentShape shape, ComposableContent content, ComposeScope scope, int flags) {
        throw new UnsupportedOperationException("I40.b");
    }
}
