/*
 * A ViewPager that hands drags to nested pagers that have more than one page, and after layout
 * stretches every page to its full height.
 */
package se.synenia.media.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class ReaderPager extends ViewPager {

    private final static String TAG = "ReaderPager";

    public ReaderPager(Context context) {
        this(context, null);
    }

    public ReaderPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // A nested ViewPager scrolls itself only if it has more than one page
        if (v != this && v instanceof ViewPager) {
            // A nested pager without an adapter counts as unable to scroll, so the outer pager
            // takes the swipe.
            PagerAdapter adapter = ((ViewPager) v).getAdapter();
            return adapter != null && adapter.getCount() > 1;
        }

        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // super places the pages horizontally first. Only their vertical bounds are then replaced,
        // without re-measuring them.
        super.onLayout(changed, l, t, r, b);

        // Stretch children to fill me
        final int height = b - t;
        for (int n = 0; n < getChildCount(); ++n) {
            final View child = getChildAt(n);
            child.layout(child.getLeft(), 0, child.getRight(), height);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
