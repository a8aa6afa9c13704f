/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.jvm.functions.Function3;

/** The layout steps that LayoutModifiers adds on API 31 and above. */
public final class ApiLayouts {
    public static Function3 outerLayout;
    public static Function3 innerLayout;
}
