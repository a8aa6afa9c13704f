/*
 * Draws a rounded box over a shadow of the same shape, shifted right and down, both fitted inside
 * the drawable's bounds. The constructor picks the box colour once from the adapter's selected
 * flag. The adapter's fields are final, so showing another selection state needs a new adapter and
 * drawable. At each draw, both rectangles are worked out from the bounds and the adapter's
 * offsets.
 */
package se.synenia.media.reader.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A filled box over a shadow offset to its right and bottom. The box has the selected colour when
 * the adapter is selected, otherwise the plain colour.
 */
public class BoxShadowDrawable extends Drawable {

    /** The box's corner radius, the shadow's right and bottom offsets in px, and the selected state. */
    public static class StandardAdapter {
        final int cornerRadius;
        final int shadowRight;
        final int shadowBottom;
        final boolean selected;

        public StandardAdapter(int cornerRadius, int shadowRight, int shadowBottom, boolean selected) {
            this.cornerRadius = cornerRadius;
            this.shadowRight = shadowRight;
            this.shadowBottom = shadowBottom;
            this.selected = selected;
        }
    }

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StandardAdapter adapter;

    public BoxShadowDrawable(int color, int shadowColor, int selectedColor, StandardAdapter adapter) {
        this.adapter = adapter;
        // The colour is fixed here and never read from the adapter again.
        boxPaint.setColor(adapter.selected ? selectedColor : color);
        shadowPaint.setColor(shadowColor);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The box gives up shadowRight and shadowBottom px so the shifted shadow still ends at the
        // bounds. Bounds 0,0,100,50 with offsets 4 and 6 give a box of 0,0,96,44 and a shadow of
        // 4,6,100,50.
        RectF box = new RectF(bounds.left, bounds.top, bounds.right - adapter.shadowRight, bounds.bottom - adapter.shadowBottom);
        RectF shadow = new RectF(box);
        shadow.offset(adapter.shadowRight, adapter.shadowBottom);
        canvas.drawRoundRect(shadow, adapter.cornerRadius, adapter.cornerRadius, shadowPaint);
        // The shadow is drawn first so the box covers it, leaving the shadow visible only where it
        // sticks out to the right and below.
        canvas.drawRoundRect(box, adapter.cornerRadius, adapter.cornerRadius, boxPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        boxPaint.setAlpha(alpha);
        shadowPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        boxPaint.setColorFilter(colorFilter);
        shadowPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent, because the rounded corners and the top-right and bottom-left strips left
        // by the offset stay unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
