/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The parent data of a row or column child. */
public class LayoutParentData {
    public CrossAxisAlignment alignment;
}
