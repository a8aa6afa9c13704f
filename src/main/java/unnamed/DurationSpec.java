/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import androidx.compose.animation.core.Easing;

/** An animation spec given by duration, delay and easing. */
public final class DurationSpec {
    public final int durationMillis;
    public final int delayMillis;
    public final Easing easing;

    public DurationSpec(int durationMillis, int delayMillis, Easing easing) {
        this.durationMillis = durationMillis;
        this.delayMillis = delayMillis;
        this.easing = easing;
    }
}
