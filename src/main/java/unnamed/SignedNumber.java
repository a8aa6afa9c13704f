package unnamed;

/** A value with a sign flag that can be read and set. */
public interface SignedNumber {
    Boolean isNegative();

    void setNegative(Boolean negative);
}
