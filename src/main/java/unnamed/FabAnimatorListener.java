/*
 * Listener for a hide animation on a floating action button that keeps the host's animation
 * bookkeeping and the button's internal visibility in step. At start it shows the view, sets
 * animState to 1 and records the running animator. At end it clears both, and only if no cancel
 * happened does it apply the final visibility and call the callback's onHidden.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.internal.VisibilityAwareImageButton;

public final class FabAnimatorListener extends AnimatorListenerAdapter {
   public final VisibilityCallback callback;
   public final FabImpl host;
   /**
    * Set by onAnimationCancel and reset on every start, so an end that follows a cancel skips the
    * final visibility and the callback.
    */
   public boolean cancelled;
   public final boolean visible;

   public FabAnimatorListener(final FabImpl host, final boolean visible, final VisibilityCallback callback) {
      this.host = host;
      this.visible = visible;
      this.callback = callback;
   }

   @Override
   public final void onAnimationCancel(final Animator animator) {
      this.cancelled = true;
   }

   @Override
   public final void onAnimationEnd(final Animator animator) {
      FabImpl host = this.host;
      // Cleared even after a cancel, so the host no longer reports a running animation.
      host.animState = 0;
      host.currentAnimator = null;
      if (!this.cancelled) {
         VisibilityAwareImageButton visibilityHelper = host.visibilityHelper;
         boolean visible = this.visible;
         int visibility;
         // A true flag selects 8 (View.GONE) and false selects 4 (View.INVISIBLE); the flag is
         // also passed through to internalSetVisibility.
         if (visible) {
            visibility = 8;
         } else {
            visibility = 4;
         }

         visibilityHelper.internalSetVisibility(visibility, visible);
         VisibilityCallback callback = this.callback;
         if (callback != null) {
            FloatingActionButton button = (FloatingActionButton) callback.owner;
            ((FloatingActionButton.OnVisibilityChangedListener) callback.fab).onHidden(button);
         }
      }

   }

   @Override
   public final void onAnimationStart(final Animator animator) {
      FabImpl host = this.host;
      VisibilityAwareImageButton visibilityHelper = host.visibilityHelper;
      boolean visible = this.visible;
      visibilityHelper.internalSetVisibility(0, visible);
      host.animState = 1;
      host.currentAnimator = animator;
      this.cancelled = false;
   }
}
