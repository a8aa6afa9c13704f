/*
 * Kotlin's runtime null checks under other names: each method hands its value, and where given the
 * expression or parameter name, straight to Intrinsics, which throws when the value is null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's null checks under the names the shrunk library code calls them by. */
public final class NullChecks {
    public static void checkExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /**
     * Same call as checkExpression; the two are interchangeable.
     */
    public static void requireValueNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void requireParamNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /**
     * Same call as requireParamNotNull; the name given is the parameter reported when value is
     * null.
     */
    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
