/*
 * Keeps a view's left and right margins equal to fixed base values plus the current window insets.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.search.SearchView;

public final class MarginInsetsListener implements WindowInsetsListener {

    public final ViewGroup.MarginLayoutParams marginParams;
    public final int baseStart;
    public final int baseEnd;

    public MarginInsetsListener(ViewGroup.MarginLayoutParams marginParams, int start, int end) {
        this.marginParams = marginParams;
        this.baseStart = start;
        this.baseEnd = end;
    }

    @Override
    public InsetsSnapshot onApplyWindowInsets(View v, InsetsSnapshot insets) {
        int marginStart = SearchView.U;

        int leftInset = insets.getLeftInset();
        // Margins are rebuilt from the base on each call rather than added to, so a base of 16
        // with a 24 inset gives 40 every time.
        this.marginParams.leftMargin = leftInset + this.baseStart;

        int rightInset = insets.getRightInset();
        this.marginParams.rightMargin = rightInset + this.baseEnd;
        // The insets are returned unchanged, so they are not consumed.
        return insets;
    }
}
