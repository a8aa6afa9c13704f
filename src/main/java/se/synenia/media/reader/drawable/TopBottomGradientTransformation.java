/*
 * A Glide bitmap transformation that redraws the source image into a pooled bitmap of the same
 * size, greys it first when asked, then paints a vertical gradient over all of it. The two
 * factories fix the black-and-white flag. equals, hashCode and updateDiskCacheKey all depend on
 * both the flag and the colour array, so each combination gets its own cache entries.
 */
package se.synenia.media.reader.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * A Glide transformation that covers the image with a top-to-bottom gradient of the given colours,
 * optionally turning the image black and white first.
 */
public class TopBottomGradientTransformation extends BitmapTransformation {

    /**
     * The first part of the disk cache key, keeping this transformation's results apart from those
     * of other transformations.
     */
    private static final String ID = "se.synenia.media.reader.drawable.TopBottomGradientTransformation";

    private final int[] colors;
    private final boolean blackAndWhite;

    private TopBottomGradientTransformation(int[] colors, boolean blackAndWhite) {
        this.colors = colors;
        this.blackAndWhite = blackAndWhite;
    }

    public static TopBottomGradientTransformation withBlackAndWhiteGradient(int[] colors) {
        return new TopBottomGradientTransformation(colors, true);
    }

    public static TopBottomGradientTransformation withNewGradientColors(int[] colors) {
        return new TopBottomGradientTransformation(colors, false);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used: the result always has the source's own size.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (blackAndWhite) {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 maps each pixel to its grey value before the gradient goes on top.
            matrix.setSaturation(0);
            imagePaint.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
        canvas.drawBitmap(toTransform, 0, 0, imagePaint);
        Paint gradientPaint = new Paint();
        // With null positions the colours are spread evenly from y 0 to y height; three colours
        // sit at 0, height/2 and height. LinearGradient needs at least two colours. The colours'
        // own alpha decides how much of the image shows through.
        gradientPaint.setShader(new LinearGradient(0, 0, 0, height, colors, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, gradientPaint);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TopBottomGradientTransformation
                && ((TopBottomGradientTransformation) other).blackAndWhite == blackAndWhite
                && Arrays.equals(((TopBottomGradientTransformation) other).colors, colors);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal colour arrays and the same flag give the same hash.
        return 31 * Arrays.hashCode(colors) + (blackAndWhite ? 1 : 0);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text is the ID, then the flag, then the colours' toString, for example the ID
        // followed by "true[1, 2]".
        messageDigest.update((ID + blackAndWhite + Arrays.toString(colors)).getBytes(StandardCharsets.UTF_8));
    }
}
