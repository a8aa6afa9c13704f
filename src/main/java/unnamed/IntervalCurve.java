package unnamed;

/** An interpolation curve of a numbered interval, as DecelerateCurveInterpolator is one. */
public abstract class IntervalCurve {
    public final int interval;

    public IntervalCurve(int interval) {
        this.interval = interval;
    }

    public abstract float getInterpolation(float fraction, float f);
}
