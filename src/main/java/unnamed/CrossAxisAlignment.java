/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

/** Aligns a child on the cross axis of a row or column. */
public abstract class CrossAxisAlignment {
    /** The offset of a child, given the free space on the cross axis. */
    public abstract int align(int space, LayoutDirection direction);
}
