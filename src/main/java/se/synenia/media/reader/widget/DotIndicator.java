/*
 * setCurrentDot moves a fractional position, either at once or through an AnimatedValue whose
 * updates store the value and redraw. onDraw spaces the dots evenly, centred in the padded width,
 * and draws the selected dot larger at that position, so it can sit between two dots
 * mid-animation.
 */
package se.synenia.media.reader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import se.synenia.media.reader.utils.AnimatedValue;
import se.synenia.media.reader.utils.ViewUtils;

/** A row of dots, one per page, with the current page's dot in the selected colour; the highlight can glide to a new dot. */
public class DotIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius = ViewUtils.dpToPx(3);
    private int numberOfDots = 0;
    private float currentPosition = 0;
    private int defaultColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    /**
     * Holds the running animation, if any; setCurrentDot stops it first so an older animation does
     * not keep writing currentPosition.
     */
    private AnimatedValue animator = null;

    public DotIndicator(Context context) {
        this(context, null);
    }

    public DotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberOfDots(int numberOfDots) {
        this.numberOfDots = numberOfDots;
        invalidate();
    }

    public void setCurrentDot(int index, boolean animate) {
        if (animator != null) {
            animator.stopAnimation();
            animator = null;
        }
        // The glide runs only once the view is laid out; otherwise the dot jumps straight to the
        // index.
        if (animate && isLaidOut()) {
            animator = new AnimatedValue() {
                @Override
                public void onValueUpdated(float value) {
                    currentPosition = value;
                    invalidate();
                }
            };
            animator.from(currentPosition).to(index, 0.2).animate();
        } else {
            currentPosition = index;
            invalidate();
        }
    }

    public void setDefaultColor(int color) {
        defaultColor = color;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Four dot radii plus padding; with a 3 dp radius the content height is 12 dp, and
        // resolveSize lets the parent's spec cap or override it.
        int height = getPaddingTop() + getPaddingBottom() + Math.round(dotRadius * 4);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (numberOfDots == 0) {
            return;
        }
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        // Spacing is four radii, shrunk when the dots don't fit: with a 6 px radius, 100 px
        // available and 10 dots, step is min(24, 10) = 10.
        float step = Math.min(dotRadius * 4, available / numberOfDots);
        // Centre of the first dot, with the row centred: in that example the row is exactly 100 px
        // wide, so the first centre is padding plus 5.
        float left = getPaddingLeft() + (available - step * numberOfDots) / 2 + step / 2;
        float centerY = getHeight() / 2f;
        // Capping the radius at a third of the step keeps a gap between dots; a step of 10 gives a
        // radius of about 3.3.
        float radius = Math.min(dotRadius, step / 3);
        paint.setColor(defaultColor);
        for (int i = 0; i < numberOfDots; i++) {
            canvas.drawCircle(left + i * step, centerY, radius, paint);
        }
        paint.setColor(selectedColor);
        // Drawn last and 1.5 times larger so it covers the plain dot beneath it.
        canvas.drawCircle(left + currentPosition * step, centerY, radius * 1.5f, paint);
    }
}
