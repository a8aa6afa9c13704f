/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

/** Padding values. */
public interface PaddingSpec {
    float calculateLeft(LayoutDirection direction);

    float calculateTop();
}
