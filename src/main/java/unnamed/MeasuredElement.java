/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A measured layout element with its size. */
public class MeasuredElement {
    public int width;

    public int height;
}
