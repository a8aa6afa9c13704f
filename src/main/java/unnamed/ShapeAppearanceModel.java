/* A library internal of the shrunk build (a shape's corner and edge treatments), declared with the members that unnamed files call. */
package unnamed;

public class ShapeAppearanceModel {
    /** Corner treatments: top left, top right, bottom right, bottom left. */
    public CornerTreatment a;
    public CornerTreatment b;
    public CornerTreatment c;
    public CornerTreatment d;
    /** Corner sizes: top left, top right, bottom right, bottom left. */
    public CornerSizing e;
    public CornerSizing f;
    public CornerSizing g;
    public CornerSizing h;
    /** Edge treatments: left, top, right, bottom. */
    public ModelMapper i;
    public ModelMapper j;
    public ModelMapper k;
    public ModelMapper l;
}
