package se.synenia.media.reader.utils;

import android.graphics.Color;

/** Colour parsing and arithmetic on ARGB ints. */
public class ColorUtils {

    /** Parses a colour string such as "#1A4D80"; a missing or unparsable string gives defaultColor. */
    public static int parseColor(String color, int defaultColor) {
        if (color == null) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /** The colour with its alpha replaced by alpha, 0 to 1. */
    public static int setAlpha(int color, float alpha) {
        return setAlpha(color, Math.round(alpha * 255));
    }

    /** The colour with its alpha replaced by alpha, 0 to 255. */
    public static int setAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /** Scales the red, green and blue channels by 1 - factor; alpha is kept. */
    public static int darken(int color, double factor) {
        double scale = 1.0 - factor;
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * scale),
                (int) (Color.green(color) * scale), (int) (Color.blue(color) * scale));
    }

    /**
     * The alpha at which the foreground, drawn over the background, differs from the background by
     * targetDifference in gamma-corrected luminance; at most 1.
     */
    public static float calculateGammaCorrectAlpha(int foreground, int background, double targetDifference, double gamma) {
        double difference = Math.abs(luminance(foreground) - luminance(background));
        return (float) Math.min(1.0, Math.pow(targetDifference / difference, 1.0 / gamma));
    }

    private static double luminance(int color) {
        return (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255.0;
    }
}
