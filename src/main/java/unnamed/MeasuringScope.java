/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

/** The scope of a measure pass: density and layout direction. */
public abstract class MeasuringScope extends DensityOwner implements LayoutScope {
    public abstract LayoutDirection getLayoutDirection();
}
