/*
 * Overlay holder that accepts children only while attached and removes itself from its original
 * parent's overlay once it empties.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;

public final class GhostViewLayout extends FrameLayout {

    public static final int DEFAULT_INDEX;

    public boolean attached;
    public ViewGroup originalParent;

    static {
        DEFAULT_INDEX = 0;
    }

    public GhostViewLayout(Context context) {
        super(context);
    }

    /**
     * Collects ancestors root first, so root > parent > view gives [root, parent, view]; it stops
     * at the first parent that is not a ViewGroup.
     */
    public static void collectAncestors(View view, ArrayList ancestors) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) collectAncestors((View) parent, ancestors);
        ancestors.add(view);
    }

    @Override
    public void onViewAdded(View child) {
        if (this.attached) super.onViewAdded(child);
        else throw new IllegalStateException("This GhostViewHolder is detached!");
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Empty means no children, or one child that is the one being removed. originalParent must
        // be set by this point.
        if (this.getChildCount() == 1 && this.getChildAt(0) == child || this.getChildCount() == 0) {
            this.originalParent.setTag(androidx.transition.R.id.ghost_view_holder, null);
            this.originalParent.getOverlay().remove(this);
            this.attached = false;
        }
    }
}
