/*
 * Time interpolator that mirrors a delegate's output, returning 1 minus the delegate's value.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

public final class ReversedInterpolator implements TimeInterpolator {
    public final Interpolator delegate;

    public ReversedInterpolator(Interpolator interpolator) {
        delegate = interpolator;
    }

    /**
     * Returns the interpolator unchanged when z is true and wraps it otherwise.
     */
    public static TimeInterpolator maybeReverse(boolean z, Interpolator interpolator) {
        return z ? interpolator : new ReversedInterpolator(interpolator);
    }

    @Override
    public final float getInterpolation(float f) {
        // With a linear delegate, input 0.25 gives 0.75, so the motion runs from the end back to
        // the start.
        return 1.0F - delegate.getInterpolation(f);
    }
}
