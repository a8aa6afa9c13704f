/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The state of measuring a row or column. */
public class LinearMeasureHelper {
    public Object measurables;

    public Object placeables;

    public Object crossAxisAlignment;

    public Object orientation;
}
