/* A library internal of the shrunk build (a floating action button's show/hide animation state), declared with the members that unnamed files call. */
package unnamed;

import android.animation.Animator;

import com.google.android.material.internal.VisibilityAwareImageButton;

public class FabImpl {
    /** 0 when no show/hide animation runs, 1 while one runs. */
    public int animState;
    public Animator currentAnimator;
    /** The button whose visibility the animation sets. */
    public VisibilityAwareImageButton visibilityHelper;
}
