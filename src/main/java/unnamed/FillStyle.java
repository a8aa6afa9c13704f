/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The fill drawing style (a singleton). */
public final class FillStyle extends DrawStyle {
    public static final FillStyle INSTANCE = new FillStyle();

    private FillStyle() {
    }
}
