/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The result of measuring a row or column. */
public class MeasureResultInfo {
    public int count;

    public int crossAxisSize;

    public Object mainAxisPositions;
}
