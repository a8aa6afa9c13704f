/*
 * Prepares the target view for a dragged view dropped at x, y.
 */
package unnamed;

import android.view.View;

public interface DropPreparer {
    void prepareForDrop(View draggedView, View targetView, int x, int y);
}
