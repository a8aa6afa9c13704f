package se.synenia.media.reader.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

/** Bitmap sizing. */
public class BitmapUtils {

    /**
     * Scales the bitmap down, keeping its aspect, so that it is at most maxScreens screen widths wide
     * and screen heights high; a smaller bitmap or null is returned as is.
     */
    public static Bitmap scaleBitmapToScreenSize(Context context, Bitmap bitmap, int maxScreens) {
        if (bitmap == null) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        double scale = Math.min((double) metrics.widthPixels * maxScreens / bitmap.getWidth(),
                (double) metrics.heightPixels * maxScreens / bitmap.getHeight());
        if (scale >= 1.0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale),
                (int) (bitmap.getHeight() * scale), true);
    }
}
