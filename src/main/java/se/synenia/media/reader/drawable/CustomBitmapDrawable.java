/*
 * Wraps a bitmap as a drawable that stretches it, filtered and anti-aliased, over its bounds, and
 * reports the bitmap's pixel size as its intrinsic size. The only way to get one is create, which
 * returns null for a null bitmap. Every instance therefore holds a bitmap for draw and the size
 * getters.
 */
package se.synenia.media.reader.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** Draws a bitmap filtered into its bounds, with the bitmap's pixel size as its intrinsic size. */
public class CustomBitmapDrawable extends Drawable {

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    private CustomBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Null for a null bitmap. */
    public static CustomBitmapDrawable create(Bitmap bitmap) {
        return bitmap == null ? null : new CustomBitmapDrawable(bitmap);
    }

    @Override
    public void draw(Canvas canvas) {
        // A null source rect takes the whole bitmap and scales it to the bounds without keeping
        // its aspect ratio.
        canvas.drawBitmap(bitmap, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent, since the bitmap may have transparent pixels and setAlpha can lower the
        // alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
