/*
 * Character span that sets a fill or stroke drawing style on the paint used for its text, based on
 * the style object it stores.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class StrokeStyleSpan extends CharacterStyle implements UpdateAppearance {
    public final DrawStyle style;

    public StrokeStyleSpan(DrawStyle style) {
        this.style = style;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // With a null paint the method does nothing.
        if (textPaint != null) {
            FillStyle fill = FillStyle.INSTANCE;
            DrawStyle style = this.style;
            // A style that I40.d matches with the fill singleton switches the paint to FILL and
            // leaves its stroke settings alone; a style that is neither this nor a StrokeStyle
            // changes nothing.
            if (I40.d(style, fill)) {
                textPaint.setStyle(Paint.Style.FILL);
            } else if (style instanceof StrokeStyle) {
                textPaint.setStyle(Paint.Style.STROKE);
                StrokeStyle stroke = (StrokeStyle) style;
                textPaint.setStrokeWidth(stroke.width);
                textPaint.setStrokeMiter(stroke.miter);
                int i = stroke.join;
                // Join codes map 0 to MITER, 1 to ROUND and 2 to BEVEL; any other code falls back
                // to MITER.
                textPaint.setStrokeJoin(I40.L(i, 0) ? Paint.Join.MITER : I40.L(i, 1) ? Paint.Join.ROUND : I40.L(i, 2) ? Paint.Join.BEVEL : Paint.Join.MITER);
                int i2 = stroke.cap;
                // Cap codes map 0 to BUTT, 1 to ROUND and 2 to SQUARE; any other code falls back
                // to BUTT.
                textPaint.setStrokeCap(StrokeCaps.matches(i2, 0) ? Paint.Cap.BUTT : StrokeCaps.matches(i2, 1) ? Paint.Cap.ROUND : StrokeCaps.matches(i2, 2) ? Paint.Cap.SQUARE : Paint.Cap.BUTT);
                stroke.getClass();
                // Any path effect already on the paint is removed.
                textPaint.setPathEffect(null);
            }
        }
    }
}
