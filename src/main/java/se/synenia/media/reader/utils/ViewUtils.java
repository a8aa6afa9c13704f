/*
 * Converts between dp, sp and pixels using the system display metrics. It also fits a size to an
 * aspect ratio and maps a point from an ancestor view's coordinates into a descendant's.
 * toDescendantCoords first recurses up to the ancestor. On the way back down it applies each
 * level's scroll, offset and inverse transform.
 */
package se.synenia.media.reader.utils;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.util.Size;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;

/** Unit conversions and small layout helpers for views. */
public class ViewUtils {

    /** A point with double coordinates. */
    public static class Point {
        public final double x;
        public final double y;

        public Point(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }

    public static int dpToPx(int dp) {
        // Uses Resources.getSystem(), so a context's own display metrics are not used. For
        // example, 3 dp at density 2.75 is 8.25, which rounds to 8.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float pxToDp(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static int spToPx(double sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) sp,
                Resources.getSystem().getDisplayMetrics()));
    }

    /** The largest size with the given width-to-height ratio that fits in the available space. */
    public static Size fit(int availableWidth, int availableHeight, double ratio) {
        // The width is capped by the available height times the ratio. For example, 1000x400 at
        // ratio 2 gives width min(1000, 800) = 800 and height 400.
        double width = Math.min(availableWidth, availableHeight * ratio);
        return new Size((int) width, (int) (width / ratio));
    }

    /** Maps a point in place from the ancestor's coordinates into the descendant's. */
    public static void toDescendantCoords(float[] coords, View ancestor, View descendant) {
        if (descendant == ancestor) {
            return;
        }
        ViewParent parent = descendant.getParent();
        // When the parent is not a View (the root), no offset is added, so an ancestor outside the
        // chain is treated as root coordinates.
        if (parent instanceof View) {
            View parentView = (View) parent;
            toDescendantCoords(coords, ancestor, parentView);
            // This turns the parent's coordinates into the child's. With scrollX 0 and left 50, x
            // 120 becomes 70.
            coords[0] += parentView.getScrollX() - descendant.getLeft();
            coords[1] += parentView.getScrollY() - descendant.getTop();
        }
        Matrix matrix = descendant.getMatrix();
        // The descendant's own transform is undone last, after its offset within the parent has
        // been applied.
        if (!matrix.isIdentity()) {
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            inverse.mapPoints(coords);
        }
    }

    public static void enforeReLayout(View view) {
        // forceLayout flags only this view; requestLayout then asks for a layout pass up through
        // its parents.
        view.forceLayout();
        view.requestLayout();
    }
}
