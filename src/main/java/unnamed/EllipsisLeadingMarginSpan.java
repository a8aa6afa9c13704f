/*
 * Adds no leading margin but, when a layout's last line is ellipsized, translates the canvas by
 * that line's left plus right ellipsized padding as the margin is drawn.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;
import androidx.compose.ui.text.android.style.IndentationFixSpan_androidKt;

public final class EllipsisLeadingMarginSpan implements LeadingMarginSpan {
    @Override
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        // Without a layout or paint the padding cannot be measured, so nothing is shifted.
        if(layout == null || paint == null) {
            return;
        }

        // start is the first offset of the line being drawn, which locates its line index.
        int line = layout.getLineForOffset(start);
        if(line != layout.getLineCount() - 1) {
            return;
        }

        LayoutConfig config = LayoutDefaults.DEFAULT;
        if(layout.getEllipsisCount(line) > 0) {
            float offset = IndentationFixSpan_androidKt.getEllipsizedLeftPadding(layout, line, paint);
            offset += IndentationFixSpan_androidKt.getEllipsizedRightPadding(layout, line, paint);
            // A zero total leaves the canvas untouched; otherwise the shift applies to what is
            // drawn on this canvas afterward.
            if(offset == 0.0f) {
                return;
            }

            Intrinsics.checkNotNull(canvas);
            canvas.translate(offset, 0.0f);
        }
    }

    @Override
    public final int getLeadingMargin(boolean first) {
        return 0;
    }
}
