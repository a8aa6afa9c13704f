/*
 * Predicate that applies extractor to the tested value and accepts the value when the result
 * equals expected; the comparison is null-safe, so a null expected matches a null result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PredicateMatcher implements ValuePredicate {
    public final Function1 extractor;
    public final Object expected;

    public PredicateMatcher(Object expected, Function1 extractor) {
        this.expected = expected;
        this.extractor = extractor;
    }

    @Override
    public final boolean test(Object obj) {
        return Intrinsics.areEqual(this.extractor.invoke(obj), this.expected);
    }
}
