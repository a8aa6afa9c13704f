package unnamed;

/** A string that a WrappingIterator hands out wrapped. */
public final class StringWrapper {
    public final String value;

    public StringWrapper(String value) {
        this.value = value;
    }
}
