/* A library internal of the shrunk build (a corner treatment), declared with the members that unnamed files call. */
package unnamed;

public class CornerTreatment {
    /** Draws the corner into the path; the plain treatment draws nothing. */
    public void buildCornerPath(ShapePath shapePath, float interpolation, float size) {
    }
}
