/*
 * Linear interpolation and clamping of numbers.
 */
package se.synenia.media.reader.utils;

/** Interpolation and clamping. */
public class MathUtils {

    /**
     * Progress outside 0 to 1 extrapolates: lerp(10, 20, 0.25) is 12.5, and lerp(10, 20, 2) is 30.
     */
    public static double lerp(double from, double to, double progress) {
        return from + (to - from) * progress;
    }

    /**
     * Expects min <= max; if min is larger, the result is always min.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
