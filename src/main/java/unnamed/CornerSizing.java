/* A library internal of the shrunk build (a corner size), declared with the members that unnamed files call. */
package unnamed;

import android.graphics.RectF;

public interface CornerSizing {
    float sizeFor(RectF bounds);
}
