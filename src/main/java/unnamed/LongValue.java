/*
 * Immutable Value holding a single long, set once by the constructor.
 */
package unnamed;

public final class LongValue extends Value {
    public final long value;

    public LongValue(long value) {
        this.value = value;
    }
}
