/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.animation.ValueAnimator;

/** An animator and the state set that runs it. */
public final class AnimatorEntry {
    public final int[] specs;
    public final ValueAnimator animator;

    public AnimatorEntry(int[] specs, ValueAnimator animator) {
        this.specs = specs;
        this.animator = animator;
    }
}
