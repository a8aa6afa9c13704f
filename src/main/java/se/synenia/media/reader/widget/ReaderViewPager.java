/*
 * A ViewPager that never intercepts touches and, after layout, re-measures and lays out every page
 * at exactly the pager's size.
 */
package se.synenia.media.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ReaderViewPager extends ViewPager {

    private ChildCollection getChildren() {
        // A new collection wrapping this pager is created on every call.
        return new ChildCollection(this);
    }

    public ReaderViewPager(Context context) {
        this(context, null);
    }

    public ReaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        final int width = r - l;
        final int height = b - t;

        // EXACTLY specs make each page the pager's full size, whatever it measured before.
        final int scaledWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        final int scaledHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        for (View child : getChildren()) {
            measureChild(child, scaledWidth, scaledHeight);

            int left = child.getLeft();
            // Keeps super's horizontal offset for each page but forces its width and height.
            child.layout(left, 0, left + width, height);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A drag over a child is never taken away from it. The pager's own onTouchEvent still
        // receives events that no child consumes.
        return false;
    }

}
