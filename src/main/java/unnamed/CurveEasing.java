/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import androidx.compose.animation.core.Easing;

/** An easing curve given by two control values. */
public final class CurveEasing implements Easing {
    public final float first;
    public final float second;

    public CurveEasing(float first, float second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public float transform(float fraction) {
        throw new UnsupportedOperationException();
    }
}
