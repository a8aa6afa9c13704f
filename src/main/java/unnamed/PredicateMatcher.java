package unnamed;

/**
 * Matches when the extracted value equals expected, using null-tolerant equality.
 */
public final class PredicateMatcher implements ValuePredicate {
    public final ValueFunction extractor;
    public final Object expected;

    public PredicateMatcher(Object expected, ValueFunction extractor) {
        this.expected = expected;
        this.extractor = extractor;
    }

    @Override
    public final boolean test(Object obj) {
        return CommonUtils.areEqual(this.extractor.invoke(obj), this.expected);
    }
}
