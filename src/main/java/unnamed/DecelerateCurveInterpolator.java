/*
 * Curve that ignores its second argument and returns CurveMath.lerp from 0.4 to 1.0 at the given
 * fraction.
 */
package unnamed;

public final class DecelerateCurveInterpolator extends IntervalCurve {
    @Override
    public final float getInterpolation(float fraction, float f) {
        return CurveMath.lerp(0.4f, 1.0f, fraction);
    }

    public DecelerateCurveInterpolator(int i) {
        super(i);
    }
}
