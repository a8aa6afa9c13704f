/*
 * Eases a value from start to end over a fixed duration that begins after a fixed delay, both in
 * milliseconds, while play times arrive in nanoseconds. getValueAtTime shifts the play time by the
 * delay, clamps it to the active window and passes its fraction through the interpolator.
 * getVelocity differences two values 1 ms apart, and getDuration and getEndVelocity are built on
 * these two methods.
 */
package unnamed;

import kotlin.ranges.RangesKt;

public final class DelayedEasing implements EasingSpec {
    public final int durationMillis;
    public final int delayMillis;
    public final Interpolator interpolator;

    public DelayedEasing(int durationMillis, int delayMillis, Interpolator interpolator) {
        this.durationMillis = durationMillis;
        this.delayMillis = delayMillis;
        this.interpolator = interpolator;
    }

    @Override
    public final AnimationState createAnimationState(final ExtensionWriter forDecoding) {
        return new ProcessInfoBuilder(this);
    }

    @Override
    public final long getDuration(final float startValue, final float endValue, final float startVelocity) {
        // Total time is the delay plus the duration, converted to nanoseconds; for example, 300 ms
        // plus 100 ms gives 400,000,000.
        return (durationMillis + delayMillis) * 1000000L;
    }

    @Override
    public final float getVelocity(final float startValue, final float endValue, final float startVelocity,
                             final long playTime) {
        // The nanosecond play time becomes milliseconds past the delay, clamped to
        // 0..durationMillis, so any time inside the delay maps to 0.
        final long clampedPlayTimeClamped =
                RangesKt.coerceIn(playTime / 1000000L - delayMillis, 0L, durationMillis);

        if (clampedPlayTimeClamped < 0) return 0f;
        // At the start of the active window, or anywhere in the delay, the caller's start velocity
        // is returned unchanged.
        if (clampedPlayTimeClamped == 0L) return startVelocity;

        final float prevPlayTime =
                getValueAtTime(startValue, endValue, startVelocity,
                        (clampedPlayTimeClamped - 1) * 1000000L);
        final float nextPlayTime = getValueAtTime(startValue, endValue, startVelocity,
                clampedPlayTimeClamped * 1000000L);

        // The value change over one millisecond, times 1000, gives units per second.
        return (nextPlayTime - prevPlayTime) * 1000f;
    }

    @Override
    public final float getEndVelocity(final float startValue, final float endValue, final float startVelocity) {
        return getVelocity(startValue, endValue, startVelocity,
                getDuration(startValue, endValue, startVelocity));
    }

    @Override
    public final float getValueAtTime(final float startValue, final float endValue,
                                final float startVelocity, final long playTime) {
        final int duration = durationMillis;
        final long clampedPlayTimeClamped =
                RangesKt.coerceIn(playTime / 1000000L - delayMillis, 0L, duration);
        // A zero duration counts as finished (fraction 1). For example, with duration 200, delay
        // 100 and play time 200 ms, the clamped time is 100 and the fraction is 0.5.
        final float playTimeFraction = RangesKt.coerceIn(
                duration == 0 ? 1f : (float) clampedPlayTimeClamped / duration, 0f, 1f);
        final float fraction = interpolator.interpolate(playTimeFraction);
        final ExtensionWriter util = Defaults.writer;
        // Linear blend of the two values using the interpolated fraction.
        return endValue * fraction + (1 - fraction) * startValue;
    }
}
