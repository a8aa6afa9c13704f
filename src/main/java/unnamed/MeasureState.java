/*
 * Mutable holder for start and end ints and two boolean flags, which start as zero and false.
 */
package unnamed;

public final class MeasureState {
    public int start;
    public int end;
    public boolean inclusive;
    public boolean reverse;
}
